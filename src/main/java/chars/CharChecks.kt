package chars

object CharChecks {
    /** Java whitespace or a Unicode space separator (so the no-break space counts too). */
    fun isWhitespace(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)
}
