/*
 * Exercises the text helpers: Regex.split with its limit, StringUtils and the string extension
 * functions, regex group lists, and LineReader. The reader tests write bytes to a file from the
 * TemporaryFolder rule. They then read lines until an EOFException and check how the reader
 * behaves once closed. The refill test builds a line whose CR and LF fall in different 8192-byte
 * reads.
 */
package text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import text.io.Charsets
import text.io.LineReader
import text.ops.MatchRangeMapper
import text.ops.MatchResultHolder
import text.ops.Regex
import text.ops.RegexGroupList
import text.ops.StringUtils
import text.ops.equalsIgnoreCase
import text.ops.isBlank
import text.ops.regionMatches
import text.ops.replace
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException

class TextHelpersTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun splitHonoursTheLimit() {
        val comma = Regex(",")
        // A limit of 0 splits at every comma and keeps empty leading and trailing pieces. A limit
        // of n yields at most n pieces, and the last piece holds the rest.
        assertEquals(listOf("a", "b", "c"), comma.split("a,b,c", 0))
        assertEquals(listOf("a", "b,c"), comma.split("a,b,c", 2))
        assertEquals(listOf("a,b,c"), comma.split("a,b,c", 1))
        assertEquals(listOf("", "a", ""), comma.split(",a,", 0))
        assertEquals(listOf("abc"), comma.split("abc", 0))
        try {
            // A negative limit is rejected with IllegalArgumentException.
            comma.split("a", -1)
            fail()
        } catch (_: IllegalArgumentException) {
        }
    }

    @Test
    fun stringOps() {
        assertEquals("cde", StringUtils.dropChars(2, "abcde"))
        // Dropping more characters than the string holds gives an empty string, not an error.
        assertEquals("", StringUtils.dropChars(9, "abc"))
        try {
            StringUtils.dropChars(-1, "abc")
            fail()
        } catch (_: IllegalArgumentException) {
        }
        assertEquals("a-b-c", "a..b..c".replace("..", "-"))
        // An empty search string matches before each character and at the end, so "ab" becomes
        // "-a-b-".
        assertEquals("-a-b-", "ab".replace("", "-"))
        assertEquals("same", "same".replace("x", "y"))
        // A no-break space counts as blank, so blankness is not limited to ASCII whitespace.
        assertTrue(" \t\u00A0".isBlank())
        assertFalse(" x ".isBlank())
        assertTrue(null.equalsIgnoreCase(null))
        assertFalse(null.equalsIgnoreCase("a"))
        assertTrue("ABC".equalsIgnoreCase("abc"))
        // "AB" at offset 1 matches "ab" only when case is ignored, and a negative offset gives
        // false.
        assertTrue("xABy".regionMatches(1, true, "ab", 0, 2))
        assertFalse("xABy".regionMatches(1, false, "ab", 0, 2))
        assertFalse("ab".regionMatches(-1, false, "ab", 0, 2))
        // The range is inclusive, so 1..3 takes the characters at indexes 1, 2 and 3.
        assertEquals("bcd", MatchRangeMapper("abcde").invoke(1..3))
        val m = java.util.regex.Pattern.compile("(a)(x)?").matcher("ab").also { it.find() }
        val groups = RegexGroupList(MatchResultHolder(m, "ab"))
        // Group 0 comes first, then each group, and the unmatched optional group (x)? shows up as
        // an empty string.
        assertEquals(listOf("a", "a", ""), groups.toList())
    }

    private fun reader(bytes: ByteArray): LineReader {
        val f = tmp.newFile().apply { writeBytes(bytes) }
        return LineReader(FileInputStream(f), Charsets.DEFAULT)
    }

    @Test
    fun lineReaderSplitsOnLfAndCrLf() {
        // A lone CR is not a line break, so "thr\ree" stays one line. LF and CRLF both end a line,
        // and the CR of a CRLF is dropped.
        val r = reader("one\r\ntwo\n\nthr\ree\nlast".toByteArray())
        assertEquals("one", r.readLine())
        assertEquals("two", r.readLine())
        assertEquals("", r.readLine())
        assertEquals("thr\ree", r.readLine())
        // Bytes after the last LF make no line.
        try {
            r.readLine()
            fail()
        } catch (_: EOFException) {
        }
        // A second close is allowed, and a read after close throws IOException with this message.
        r.close()
        r.close()
        try {
            r.readLine()
            fail()
        } catch (e: IOException) {
            assertEquals("LineReader is closed", e.message)
        }
    }

    @Test
    fun lineReaderJoinsLinesAcrossRefills() {
        // The CR sits at the end of the first 8192-byte chunk and the LF starts the next one.
        val long = "é".repeat(4095) + "x"
        val r = reader((long + "\r\nnext\n").toByteArray())
        assertEquals(long, r.readLine())
        assertEquals("next", r.readLine())
        try {
            // UTF-16 is refused at construction with IllegalArgumentException.
            LineReader(FileInputStream(tmp.newFile()), java.nio.charset.StandardCharsets.UTF_16)
            fail()
        } catch (_: IllegalArgumentException) {
        }
    }
}
