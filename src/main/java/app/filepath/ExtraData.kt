/*
 * Declares an empty class whose only member is an empty, unnamed companion object.
 */
package app.filepath

class ExtraData {
    companion object
}
