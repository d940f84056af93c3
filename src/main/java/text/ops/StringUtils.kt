/*
 * Removes the first number characters of a string, clamping the count to the string's length.
 */
package text.ops

object StringUtils : BaseStringUtils() {

    fun dropChars(number: Int, string: String): String {
        require(number >= 0) { "Requested character count $number is less than zero." }
        val strLen = string.length
        // A count past the end is clamped, so dropChars(5, "abc") returns an empty string, while
        // dropChars(2, "abc") returns "c".
        val endIndex = if (number > strLen) strLen else number
        return string.substring(endIndex)
    }
}
