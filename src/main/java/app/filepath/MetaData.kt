package app.filepath

class MetaData {
    /**
     * The empty companion object gives MetaData a Companion that extensions can target.
     */
    companion object
}
