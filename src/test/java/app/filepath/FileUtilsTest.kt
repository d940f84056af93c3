/*
 * Robolectric tests of FileUtils and TimestampParser. They cover name, path and length lookups
 * over content, file and web uris, and directory creation and deletion. They also cover Opus
 * header and packet timing, stack trace trimming, capacity growth, argument checks, result
 * unwrapping and SRT timestamps. ClipsProvider is registered under the authority clips and serves
 * the file placed in its companion before registration. Its query cursor has different columns
 * depending on the path.
 */
package app.filepath

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import checks.CheckFailedException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import outcome.FailureState
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ClipsProvider : ContentProvider() {
    override fun onCreate() = true
    // "/clip.mp4" has a display name and a data path; any other path has neither column.
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        // Other paths get a cursor with only an id column.
        if (uri.path != "/clip.mp4") return MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(1)) }
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, "_data")).apply { addRow(arrayOf("clip.mp4", file!!.path)) }
    }
    /**
     * Every uri opens the one shared file read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object { var file: File? = null }
}

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun frame(n: String) = StackTraceElement("C", n, "C.kt", 1)

    @Test
    fun nameLengthAndPathFromContentAndFileUris() {
        // The file holds 1234 bytes, so the length checks compare against a known size.
        val file = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(1234)) }
        ClipsProvider.file = file
        Robolectric.setupContentProvider(ClipsProvider::class.java, "clips")
        val content = Uri.parse("content://clips/clip.mp4")
        assertEquals("clip.mp4", FileUtils.getFileName(context, content))
        assertEquals(file.path, FileUtils.getPathFromUri(context, content))
        assertEquals(1234L, FileUtils.getFileLength(context, content))
        // Without the columns, name and path are null rather than an exception.
        val bare = Uri.parse("content://clips/other")
        assertNull(FileUtils.getFileName(context, bare))
        assertNull(FileUtils.getPathFromUri(context, bare))

        val fileUri = Uri.fromFile(file)
        assertEquals("clip.mp4", FileUtils.getFileName(context, fileUri))
        assertEquals(file.path, FileUtils.getPathFromUri(context, fileUri))
        assertEquals(1234L, FileUtils.getFileLength(context, fileUri))
        // A file uri to a missing file gives length 0, while the web uri below gives -1.
        assertEquals(0L, FileUtils.getFileLength(context, Uri.fromFile(File(file.path + ".gone"))))

        val web = Uri.parse("https://example.com/clip.mp4")
        assertNull(FileUtils.getFileName(context, web))
        assertNull(FileUtils.getPathFromUri(context, web))
        assertEquals(-1L, FileUtils.getFileLength(context, web))
    }

    @Test
    fun directoriesAreMadeAndFilesDeleted() {
        val dir = File(context.cacheDir, "a/b/c")
        FileUtils.ensureDirectory(dir.path)
        assertTrue(dir.isDirectory)
        FileUtils.ensureDirectory(dir.path)
        val f = File(dir, "x.txt").apply { writeText("x") }
        FileUtils.deleteAndScan(context, f.path)
        assertFalse(f.exists())
        FileUtils.deleteAndScan(context, f.path)
    }

    @Test
    fun opusHeaderAndPacketDurations() {
        // Bytes 10 and 11 are little-endian: 0x38 + 0x01 × 256 = 312.
        val header = ByteArray(19).also { it[10] = 0x38; it[11] = 0x01 } // 312 samples
        val data = FileUtils.buildOpusHeaders(header)
        assertSame(header, data[0])
        // 312 samples at 48 kHz last 6.5 ms, which is 6,500,000 ns in data[1]. data[2] holds 80 ms
        // in nanoseconds.
        assertEquals(6_500_000L, ByteBuffer.wrap(data[1]).order(ByteOrder.nativeOrder()).long)
        assertEquals(80_000_000L, ByteBuffer.wrap(data[2]).order(ByteOrder.nativeOrder()).long)
        // TOC byte: config in bits 3..7, frame count code in bits 0..1.
        assertEquals(20_000L, FileUtils.getOpusPacketDuration(0xFC.toByte(), 0))
        // Results are microseconds. Above, 0xFC is config 31 with code 0, one 20 ms frame. Here
        // config 16 is one 2.5 ms frame.
        assertEquals(2_500L, FileUtils.getOpusPacketDuration((16 shl 3).toByte(), 0))
        // Code 1 means two frames, and config 13 frames are 20 ms, so 40 ms.
        assertEquals(40_000L, FileUtils.getOpusPacketDuration((13 shl 3 or 1).toByte(), 0))
        assertEquals(60_000L, FileUtils.getOpusPacketDuration((3 shl 3).toByte(), 0))
        // Code 2 also means two frames: config 1 is 20 ms, so 40 ms.
        assertEquals(40_000L, FileUtils.getOpusPacketDuration((1 shl 3 or 2).toByte(), 0))
        // Code 3 takes the frame count from the second byte's low six bits: 0xC5 & 0x3F = 5 frames
        // of 60 ms for config 3.
        assertEquals(5 * 60_000L, FileUtils.getOpusPacketDuration((3 shl 3 or 3).toByte(), 0xC5.toByte()))
    }

    @Test
    fun repeatedFramesAreCappedAtTenRuns() {
        val a = frame("a"); val b = frame("b"); val c = frame("c")
        // Thirty frames alternating a and b make fifteen runs of the period a, b, and c ends the
        // trace.
        val deep = Array(30) { if (it % 2 == 0) a else b } + c
        val trimmed = FileUtils.trim(deep)
        // Ten runs of period two keep 20 frames, plus c, for 21.
        assertEquals(21, trimmed.size)
        assertEquals(c, trimmed.last())
        assertTrue((0 until 20).all { trimmed[it] == deep[it] })
        // An unfinished period is not a repeat, and an untouched trace comes back as it is.
        val short = arrayOf(a, b, a, c)
        assertSame(short, FileUtils.trim(short))
    }

    @Test
    fun capacityChecksAndOutcomes() {
        // Each case pins a size. 0, 2 and 12 grow to 1, 3 and 17, while 1 shl 30 yields
        // Int.MAX_VALUE.
        assertEquals(1, FileUtils.expandCapacity(0))
        assertEquals(3, FileUtils.expandCapacity(2))
        assertEquals(17, FileUtils.expandCapacity(12))
        assertEquals(Int.MAX_VALUE, FileUtils.expandCapacity(1 shl 30))
        FileUtils.checkArgument("never {}", true, 1)
        try {
            // A failing check throws CheckFailedException with {} replaced by the argument, giving
            // bad size 42.
            FileUtils.checkArgument("bad size {}", false, 42)
            fail()
        } catch (e: CheckFailedException) {
            assertEquals("bad size 42", e.message)
        }
        val boom = IOException("boom")
        // A FailureState unwraps to a failed Result carrying the same exception. A plain value
        // such as 5 unwraps to a success.
        assertSame(boom, FileUtils.unwrapResult(FailureState(boom)).exceptionOrNull())
        assertEquals(5, FileUtils.unwrapResult(5).getOrNull())
        // An IOException passes through, while OutOfMemoryError is rethrown.
        FileUtils.rethrowIfFatal(boom)
        try {
            FileUtils.rethrowIfFatal(OutOfMemoryError())
            fail()
        } catch (_: OutOfMemoryError) {
        }
        // Int's KClass maps to the boxed Integer class, while String maps to its own class.
        assertEquals(Integer::class.java, FileUtils.getBoxedClass(Int::class))
        assertEquals(String::class.java, FileUtils.getBoxedClass(String::class))
        val field = FileUtils.createSerializedField("seconds", Int.serializer())
        assertEquals("seconds", field.serialName)
        assertEquals(PrimitiveKind.INT, field.kind)
    }

    @Test
    fun srtTimestamps() {
        // 01:02:03,004 is 3,600,000 + 120,000 + 3,000 + 4 = 3,723,004 ms. A stamp without the
        // millisecond part throws IndexOutOfBoundsException.
        assertEquals(3_723_004L, TimestampParser.parseTimestamp("01:02:03,004"))
        assertEquals(59_999L, TimestampParser.parseTimestamp("00:00:59,999"))
        try {
            TimestampParser.parseTimestamp("00:01:02")
            fail()
        } catch (_: IndexOutOfBoundsException) {
        }
    }
}
