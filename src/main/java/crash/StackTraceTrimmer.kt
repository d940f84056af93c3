package crash

/** Shortens a stack trace before it is kept. */
interface StackTraceTrimmer {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
