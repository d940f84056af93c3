package text.ops

object StringFunctions {

    /** The chars of [input] inside [range], both ends included. */
    fun substring(input: CharSequence, range: IntRange): CharSequence =
        input.subSequence(range.first, range.last + 1).toString()

    fun checkLimit(limit: Int) {
        require(limit >= 0) { "Limit must be non-negative, but was $limit" }
    }

    /** First index of [other] in [receiver] at or after [startIndex], or -1. */
    fun indexOf(startIndex: Int, receiver: String, other: String, ignoreCase: Boolean): Int {
        if (!ignoreCase) return (receiver as java.lang.String).indexOf(other, startIndex)
        val from = startIndex.coerceAtLeast(0)
        for (i in from..receiver.length - other.length) {
            if (receiver.regionMatches(i, other, 0, other.length, ignoreCase = true)) return i
        }
        return -1
    }
}
