package app.filepath

/** The first "{}" in the pattern is replaced by the argument; a pattern without one comes back unchanged. */
object MessageFormatter {
    fun format(pattern: String, arg: Any?): String = pattern.replaceFirst("{}", arg.toString())
}
