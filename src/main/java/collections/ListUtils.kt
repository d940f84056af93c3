package collections

import java.util.Collections

object ListUtils {
    /** Sorts in place by the elements' natural order. */
    @JvmStatic
    fun <T : Comparable<T>> sort(list: MutableList<T>) {
        Collections.sort(list)
    }
}
