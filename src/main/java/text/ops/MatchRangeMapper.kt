package text.ops

/**
 * A function that returns the part of [input] covered by the provided range.
 */
class MatchRangeMapper(input: String) : (IntRange) -> CharSequence {
    val input: CharSequence = input

    /**
     * Returns the slice of input covered by the range.
     */
    override fun invoke(range: IntRange) = StringFunctions.substring(
        input, range
    )
}
