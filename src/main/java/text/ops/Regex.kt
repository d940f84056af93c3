/*
 * Wraps a compiled Pattern. split cuts the input at each match, and limit caps the number of
 * parts.
 */
package text.ops

import java.io.Serializable
import java.util.regex.Pattern

/**
 * Represents an immutable regular expression.
 */
class Regex(pattern: String) : Serializable {
    val nativePattern: Pattern = Pattern.compile(pattern)

    fun split(input: CharSequence, limit: Int): List<String> {
        StringFunctions.checkLimit(limit)
        val matcher = nativePattern.matcher(input)
        // A limit of 1, or no match at all, returns the whole input as its only element.
        if (limit == 1 || !matcher.find()) return listOf(input.toString())

        val result = ArrayList<String>(if (limit > 0 && limit <= 10) limit else 10)
        var lastStart = 0

        // A limit of 0 leaves the number of parts unbounded
        val lastSplit = limit - 1
        // With pattern "," and limit 2, "a,b,c" gives "a" and then the tail "b,c". With limit 0,
        // "a,b," gives "a", "b" and "", keeping the trailing empty part.
        do {
            result.add(input.subSequence(lastStart, matcher.start()).toString())
            lastStart = matcher.end()
        } while ((lastSplit < 0 || result.size != lastSplit) && matcher.find())

        result.add(input.subSequence(lastStart, input.length).toString())
        return result
    }

    override fun toString(): String = nativePattern.toString()
}
