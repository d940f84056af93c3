/*
 * Exposes a BufferedReader as a lazy sequence of lines; every iterator reads from the same reader,
 * so a second pass continues where the first stopped, and the reader is not closed here.
 */
package app.io

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            private var nextLine: String? = null
            private var done = false

            override fun hasNext(): Boolean {
                // Reads one line ahead and stops reading after the first null.
                if (nextLine == null && !done) {
                    nextLine = reader.readLine()
                    if (nextLine == null) {
                        done = true
                    }
                }
                return nextLine != null
            }

            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val answer = nextLine
                nextLine = null
                return answer!!
            }
        }
    }
}
