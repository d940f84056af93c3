// Stand-in for the file-picker library's arte.programar.materialfile.filter.PatternFilter (not
// served by a registry): accepts files whose name matches the pattern.
package arte.programar.materialfile.filter

import java.io.File
import java.io.FileFilter
import java.io.Serializable
import java.util.regex.Pattern

class PatternFilter(private val pattern: Pattern, private val directoriesFilter: Boolean) : FileFilter, Serializable {
    /** Folders pass unless directoriesFilter asks for them to match too. */
    override fun accept(file: File): Boolean =
        (file.isDirectory && !directoriesFilter) || pattern.matcher(file.name).matches()
}
