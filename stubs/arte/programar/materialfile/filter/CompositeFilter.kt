// Stand-in for the file-picker library's arte.programar.materialfile.filter.CompositeFilter (not
// served by a registry): accepts a file only when every filter does.
package arte.programar.materialfile.filter

import java.io.File
import java.io.FileFilter
import java.io.Serializable

class CompositeFilter(filters: List<FileFilter>) : FileFilter, Serializable {
    private val filters = ArrayList(filters)

    override fun accept(file: File): Boolean = filters.all { it.accept(file) }
}
