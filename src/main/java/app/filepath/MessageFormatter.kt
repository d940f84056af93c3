package app.filepath

/** SLF4J-style formatting: the first "{}" in the pattern is replaced by the argument. */
object MessageFormatter {

    /**
     * "\{}" stands for a literal "{}", and "\\{}" for a backslash followed by the argument. A
     * pattern without a placeholder comes back unchanged.
     */
    fun format(pattern: String, arg: Any?): String {
        var from = 0
        val out = StringBuilder(pattern.length + 16)
        while (true) {
            val at = pattern.indexOf("{}", from)
            if (at < 0) break
            val escaped = at >= 1 && pattern[at - 1] == '\\'
            val doubleEscaped = at >= 2 && pattern[at - 2] == '\\'
            if (escaped && !doubleEscaped) {
                out.append(pattern, from, at - 1).append("{}")
                from = at + 2
                continue
            }
            out.append(pattern, from, if (escaped) at - 1 else at).append(arg.toString())
            return out.append(pattern, at + 2, pattern.length).toString()
        }
        return out.append(pattern, from, pattern.length).toString()
    }
}
