package text.ops

import chars.CharChecks

/** Returns `true` if this string ends with the specified [suffix]. */
fun String.endsWith(suffix: String): Boolean = (this as java.lang.String).endsWith(suffix)

/** Compares two strings for equality, optionally ignoring case. */
fun String?.equalsIgnoreCase(other: String?): Boolean {
    // Two nulls are equal; a null receiver never equals a non-null string.
    if (this == null) return other == null
    return (this as java.lang.String).equalsIgnoreCase(other)
}

/** Returns `true` if this char sequence is empty or consists solely of whitespace characters. */
fun CharSequence.isBlank(): Boolean = indices.all { CharChecks.isWhitespace(get(it)) }

/** Returns `true` if this char sequence starts with the specified [prefix]. */
fun String.startsWith(prefix: String): Boolean = (this as java.lang.String).startsWith(prefix)

fun String.regionMatches(
    thisOffset: Int, ignoreCase: Boolean, other: String, otherOffset: Int, length: Int
): Boolean {
    // java.lang.String.regionMatches returns false for negative or out-of-range offsets instead of
    // throwing.
    if (!ignoreCase) return (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    return (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}

fun String.replace(oldValue: String, newValue: String): String {
    var occurrenceIndex: Int = StringFunctions.indexOf(
        0, this, oldValue, false
    )
    // FAST PATH: no match
    if (occurrenceIndex < 0) return this

    val oldValueLength: Int = oldValue.length
    // Stepping at least 1 keeps an empty oldValue from matching at the same position forever.
    val searchStep: Int = if (oldValueLength >= 1) oldValueLength else 1
    // Sized for one replacement; the builder grows when there are more.
    val newLengthHint: Int = length - oldValueLength + newValue.length
    // A negative hint means the Int sum overflowed.
    if (newLengthHint < 0) throw OutOfMemoryError()
    val stringBuilder = StringBuilder(newLengthHint)

    var i: Int = 0
    do {
        stringBuilder.append(this, i, occurrenceIndex)
        stringBuilder.append(newValue)
        i = occurrenceIndex + oldValueLength
        // A match at or past the end leaves nothing further to search.
        if (occurrenceIndex >= length) break
        occurrenceIndex = StringFunctions.indexOf(
            occurrenceIndex + searchStep, this, oldValue, false
        )
    } while (occurrenceIndex > 0)
    // Copies the text after the last match.
    stringBuilder.append(this, i, length)
    return stringBuilder.toString()
}
