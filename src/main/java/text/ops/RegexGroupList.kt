package text.ops

/**
 * Index 0 is the whole match, so size is groupCount() + 1.
 */
class RegexGroupList(val result: MatchResultHolder) : AbstractList<String>() {
    /** The number of elements in the collection. */
    override val size: Int
        get() = result.matcher.groupCount() + 1

    /** Returns the group with the specified [index] from the matched results. */
    override operator fun get(index: Int): String {
        // A group that took no part in the match reads as an empty string, not null.
        return result.matcher.group(index) ?: ""
    }
}
