/*
 * Declares an empty class holding nothing but an empty, unnamed companion object.
 */
package app.filepath

class FileInfo {
    companion object
}
