/*
 * Plain JUnit tests of FileTreeWalk and LineSequence in a temporary folder. The walk yields each
 * file before the directory holding it, with the root last. A single file yields just itself, and
 * a missing path yields nothing. LineSequence reads lines on demand and yields nothing for an
 * empty reader.
 */
package app.io

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.BufferedReader
import java.io.File
import java.io.StringReader

class IoHelpersTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun treeWalkYieldsChildrenBeforeTheirDirectory() {
        val root = tmp.newFolder("project")
        val sub = File(root, "frames").apply { mkdir() }
        val a = File(sub, "1.png").apply { writeText("") }
        val b = File(root, "video.mp4").apply { writeText("") }
        val order = FileTreeWalk(root).toList()
        assertEquals(setOf(root, sub, a, b), order.toSet())
        assertEquals(4, order.size)
        assertEquals(root, order.last())
        assertTrue(order.indexOf(a) < order.indexOf(sub))
        assertEquals(listOf(b), FileTreeWalk(b).toList())
        // Deleting in this order empties the tree.
        assertTrue(FileTreeWalk(root).all { it.delete() })
        assertFalse(root.exists())
        assertEquals(emptyList<File>(), FileTreeWalk(File(root, "missing")).toList())
    }

    @Test
    fun lineSequenceReadsLazilyAndOnlyOnce() {
        val reader = BufferedReader(StringReader("a\nb\n"))
        val it = LineSequence(reader).iterator()
        assertTrue(it.hasNext())
        // A second hasNext must not consume a line, or next would return b.
        assertTrue(it.hasNext())
        assertEquals("a", it.next())
        assertEquals("b", it.next())
        assertFalse(it.hasNext())
        assertEquals(emptyList<String>(), LineSequence(BufferedReader(StringReader(""))).toList())
    }
}
