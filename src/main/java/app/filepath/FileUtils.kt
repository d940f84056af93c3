/*
 * Groups static helpers in one singleton: turning Android content, file and document URIs into
 * display names, paths and byte sizes, and creating directories or deleting files with a media
 * rescan. It also covers Opus header and packet timing arithmetic, mapping primitive classes to
 * wrappers, rethrowing fatal JVM errors and sizing hash maps. As a StackTraceTrimmer it collapses
 * repeated runs of frames in a trace. The methods do not call one another. Failures in the URI and
 * file helpers mostly end in a log entry and a null, -1 or no-op result instead of an exception.
 */
package app.filepath

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import checks.CheckFailedException
import com.google.android.gms.internal.measurement.ra_2
import crash.StackTraceTrimmer
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import logging.Logger
import measurement.MeasurementFlags
import measurement.ValueSupplier
import outcome.FailureState
import serial.WrappedDescriptor
import serial.WrappedSerializer

object FileUtils : StackTraceTrimmer, ValueSupplier {

    @JvmField
    var lastPath: String? = null

    @JvmField
    var sequence: Int = 0


    /**
     * Pairs the given name with the serializer wrapped in WrappedSerializer; T only ties the call
     * to the serializer's type.
     */
    @JvmStatic
    fun <T> createSerializedField(name: String, strategy: KSerializer<T>): WrappedDescriptor {
        return WrappedDescriptor(name, WrappedSerializer(strategy))
    }


    /**
     * Returns three buffers: the header array itself (added as is, not copied), then the pre-skip
     * and a fixed 80,000,000 ns (80 ms), each as an 8-byte long in native byte order. headerBytes
     * must hold at least 12 bytes, since bytes 10 and 11 are read.
     */
    @JvmStatic
    fun buildOpusHeaders(headerBytes: ByteArray): MutableList<ByteArray> {
        // Pre-skip sample count from the Opus header, converted to nanoseconds at 48 kHz
        val preSkipSamples = (headerBytes[10].toInt() and 0xFF) or ((headerBytes[11].toInt() and 0xFF) shl 8)
        // Bytes 10 and 11 form a little-endian sample count, and multiplying before dividing keeps
        // precision: 312 samples gives 312 × 10^9 / 48,000 = 6,500,000 ns.
        val preSkipNs = preSkipSamples * 1_000_000_000L / 48_000L

        return ArrayList<ByteArray>(3).apply {
            add(headerBytes)
            add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
            add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80_000_000L).array())
        }
    }

    /**
     * Creates the directory and any missing parents. Every outcome, including a SecurityException,
     * is only logged, so callers that depend on the directory must check it themselves.
     */
    @JvmStatic
    fun ensureDirectory(filepath: String) {
        val file = File(filepath)

        if (!file.exists()) {
            try {
                if (file.mkdirs()) {
                    Logger.FOREST.debug("Directory $filepath was created")
                } else {
                    Logger.FOREST.warn("Directory $filepath dir wasn't created")
                }
            } catch (e: SecurityException) {
                Logger.FOREST.errorWithMessage(e, "Directory $filepath dir wasn't created")
            }
        } else {
            Logger.FOREST.debug("Directory $filepath already created")
        }
    }

    /**
     * The rescan runs whether or not the delete succeeded, and scanFile returns before scanning
     * finishes; the delete result is only logged.
     */
    @JvmStatic
    fun deleteAndScan(context: Context, path: String) {
        val file = File(path)
        val deleted = file.delete()

        // Force MediaStore rescan
        MediaScannerConnection.scanFile(context, arrayOf(file.toString()), arrayOf(file.name), null)

        if (deleted) {
            Logger.FOREST.debug("File $path was deleted")
        } else {
            Logger.FOREST.warn("File $path wasn't deleted")
        }
    }

    /**
     * Content URIs take the display-name column of the first row, and file URIs take the last path
     * segment. Other schemes, an empty or null cursor and any query error yield null, but a file
     * URI with no path throws NullPointerException.
     */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String? {
        var result: String? = null
        when (uri.getScheme()) {
            ContentResolver.SCHEME_CONTENT -> {
                try {
                    context.getContentResolver().query(uri, null, null, null, null)
                        ?.use { cursor ->
                            if (cursor.moveToFirst())
                                // If there is no display-name column, getColumnIndex returns -1
                                // and getString throws. The cursor is closed, the exception is
                                // swallowed and null is returned.
                                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                }
                catch (_: Exception) {
                }
            }

            ContentResolver.SCHEME_FILE -> {
                val filePath = uri.getPath()
                result = File(filePath!!).getName()
            }
        }
        return result
    }

    @JvmStatic
    fun <T : Any> getJavaClass(type: KClass<T>): Class<T> {
        return type.java
    }

    /**
     * Maps a primitive class to its wrapper, so Int::class (primitive int) gives java.lang.Integer
     * and void gives java.lang.Void; non-primitive classes come back unchanged.
     */
    @JvmStatic
    fun <T : Any> getBoxedClass(type: KClass<T>): Class<*> {
        val type2: Class<*> = type.java
        if (type2.isPrimitive) {
            when (type2.name) {
                "void" -> {
                    return Void::class.java
                }

                "boolean" -> {
                    return Boolean::class.javaObjectType
                }

                "byte" -> {
                    return Byte::class.javaObjectType
                }

                "char" -> {
                    return Char::class.javaObjectType
                }

                "short" -> {
                    return Short::class.javaObjectType
                }

                "int" -> {
                    return Int::class.javaObjectType
                }

                "float" -> {
                    return Float::class.javaObjectType
                }

                "long" -> {
                    return Long::class.javaObjectType
                }

                "double" -> {
                    return Double::class.javaObjectType
                }
            }
        }
        return type2
    }

    /**
     * Returns microseconds from the Opus table-of-contents byte b0, reading b1's low six bits as
     * the frame count only when b0's low two bits are 3. For example, b0 = 0xFC gives code 0 (one
     * frame), config 31 and rate index 3, so 2500 × 2^3 = 20,000 µs.
     */
    @JvmStatic
    fun getOpusPacketDuration(b0: Byte, b1: Byte): Long {
        val i = b0.toInt() and 0xFF
        val frameCount = when (i and 0x03) {
            0 -> 1
            1, 2 -> 2
            else -> b1.toInt() and 0x3F
        }

        val config = i shr 3
        val rateIndex = config and 0x03

        // Config 16-31 gives 2.5, 5, 10 or 20 ms, and 12-15 gives 10 or 20 ms from the rate
        // index's low bit. Config 0-11 gives 10, 20, 40 or 60 ms; 60 needs its own case because 10
        // × 2^3 would be 80.
        val frameDurationUs = when {
            config >= 16 -> 2500L * (1L shl rateIndex)
            config >= 12 -> 10000L * (1L shl (rateIndex and 0x01))
            else -> when (rateIndex) {
                3 -> 60000L
                else -> 10000L * (1L shl rateIndex)
            }
        }

        return frameCount * frameDurationUs
    }

    /**
     * Rewrites document URIs from the external-storage, downloads and media providers, then reads
     * the _data column of the first row. File URIs return their path, and anything else, or any
     * query failure, returns null.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri0: Uri): String? {
        var uri = uri0
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            when (uri.getAuthority()) {
                "com.android.externalstorage.documents" -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    // The id "primary:Music/a.mp3" becomes the external storage root +
                    // "/Music/a.mp3". The part before the colon is dropped, and an id without a
                    // colon throws.
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }

                "com.android.providers.downloads.documents" -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    if (docId.startsWith("raw:")) {
                        return docId.replaceFirst("raw:".toRegex(), "")
                    }
                    // Non-raw ids must be numeric, because toLong runs outside the try below and a
                    // non-numeric id throws NumberFormatException to the caller.
                    uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), docId.toLong()
                    )
                }

                "com.android.providers.media.documents" -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    when (type) {
                        "image" -> {
                            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }

                        "video" -> {
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }

                        "audio" -> {
                            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                    }

                    // The part after the colon is the row id. For a type other than image, video
                    // or audio, the document URI itself is queried with this selection.
                    selection = "_id=?"
                    selectionArgs = arrayOf(split[1])
                }
            }
        }
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            try {
                context.getContentResolver().query(uri, projection, selection, selectionArgs, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        }
                    }
            } catch (e: Exception) {
                Logger.FOREST.error(e)
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }


    /**
     * Returns the size in bytes, or -1 when unknown. Content URIs use statSize of an opened
     * descriptor: a null descriptor gives 0, and open failures are logged and leave -1. File URIs
     * use File.length, which is 0 for a missing file. Scheme matching is case-sensitive, and any
     * other scheme gives -1.
     */
    @JvmStatic
    fun getFileLength(context: Context, uri: Uri): Long {
        var fd: AssetFileDescriptor? = null
        var length = -1L

        if ("content" == uri.getScheme()) {
            try {
                fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")
                length = if (fd == null) 0L else fd.parcelFileDescriptor?.statSize ?: 0L
                // A negative size means unknown
                if (length < 0L) {
                    length = -1L
                }
            } catch (e: FileNotFoundException) {

                Logger.FOREST.errorWithMessage(
                    e,
                    "Unable to extract length from targetFile: $uri"
                )


            } catch (e: IllegalStateException) {

                Logger.FOREST.errorWithMessage(
                    e,
                    "Unable to extract length from targetFile: $uri"
                )


            } finally {
                try {
                    fd?.close()
                } catch (e: IOException) {


                    Logger.FOREST.errorWithMessage(
                        e,
                        "Unable to close file descriptor from targetFile: $uri"
                    )


                }
            }
        } else if ("file" == uri.getScheme()) {
            if (uri.getPath() != null) {
                length = File(uri.getPath()!!).length()
            }
        }
        return length
    }


    // Turns a failed completion state into a failed Result, any other value into a successful one
    @JvmStatic
    fun unwrapResult(result: Any?): Result<Any?> {
        return if (result is FailureState) Result.failure(result.cause) else Result.success(result)
    }

    /**
     * Rethrows VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError, and
     * returns normally for any other throwable, so callers can swallow the rest.
     */
    @JvmStatic
    fun rethrowIfFatal(e: Throwable) {
        if (e is VirtualMachineError) {
            throw e
        }
        if (e is ThreadDeath) {
            throw e
        }
        if (e is LinkageError) {
            throw e
        }
    }

    /**
     * Performs the same three checks as rethrowIfFatal.
     */
    @JvmStatic
    fun throwIfFatal(e: Throwable) {
        if (e is VirtualMachineError) {
            throw e
        }
        if (e is ThreadDeath) {
            throw e
        }
        if (e is LinkageError) {
            throw e
        }
    }


    // Capacity for a hash map expected to hold the given number of entries
    @JvmStatic
    fun expandCapacity(oldLength: Int): Int {
        if (oldLength < 0) {
            return oldLength
        }
        // Gives n + 1 below 3, and n / 0.75 + 1 truncated for n below 2^30, so 100 gives 134.
        // Larger values give Int.MAX_VALUE, and negative input comes back unchanged.
        return if (oldLength < 3) {
            oldLength + 1
        } else if (oldLength < (1 shl 30)) {
            (oldLength / 0.75f + 1.0f).toInt()
        } else {
            Int.MAX_VALUE
        }
    }

    @JvmStatic
    fun <K, V> firstEntryAsMap(multimap: Map<K, V>): Map<K, V> {
        // Takes the first entry in the map's iteration order and returns it as an immutable
        // single-entry map; an empty map throws NoSuchElementException.
        val entry = multimap.entries.iterator().next()
        val key = entry.key
        val value = entry.value
        val singletonMap = Collections.singletonMap(key, value)
        return singletonMap
    }

    @JvmStatic
    fun checkArgument(str: String, expression: Boolean, arg: Any?) {
        // The message is formatted only when the check fails, so passing checks cost no
        // formatting.
        if (!expression) {
            throw CheckFailedException(MessageFormatter.format(str, arg))
        }
    }

    @JvmStatic
    fun toOneBasedIndex(index: Int): Int = when (index) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        6 -> 7
        else -> 0
    }

    /**
     * Keeps frames in order but caps repeated runs. indices records where each frame was last
     * seen. When a frame seen at p recurs at i, the run elements[p, i) counts as repeating if it
     * equals elements[i, 2i - p). For example, 12 consecutive copies of A, B shrink to 10. Output
     * never outgrows input, so the same-size resultBuffer cannot overflow.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val indices: MutableMap<StackTraceElement, Int> = HashMap()
        val resultBuffer = elements.copyOf()
        var outputSize: Int = 0
        var counter: Int = 1

        var i: Int = 0
        while (i < elements.size) {
            val element: StackTraceElement = elements[i]
            val previousIndex: Int? = indices.get(element)
            if (previousIndex != null) {
                // element is a repeat. Check if there is a repeated sequence.
                val sequenceLength : Int = i - previousIndex
                // The bound keeps i + k inside the array. A run cut off by the end of the trace is
                // instead copied frame by frame.
                var sequenceRepeat : Boolean = (i + sequenceLength) <= elements.size

                if (sequenceRepeat) {
                    for (k : Int in 0..<sequenceLength) {
                        if (elements[previousIndex + k] != elements[i + k]) {
                            sequenceRepeat = false
                            break
                        }
                    }
                }

                if (sequenceRepeat) {
                    // skip the sequence
                    val repeatLen : Int = i - previousIndex
                    // do not copy more than 10 times of any sequence
                    if (counter < 10) {
                        // counter starts at 1 and resets on every non-repeating frame, so at most
                        // 9 consecutive repeats are copied after the first occurrence. Later
                        // repeats are skipped, but i still advances past them.
                        System.arraycopy(elements, i, resultBuffer, outputSize, repeatLen)
                        outputSize += repeatLen
                        counter++
                    }
                    indices.put(element, i)
                    i += repeatLen
                    continue
                }
            }

            resultBuffer[outputSize] = element
            outputSize++

            counter = 1
            indices.put(element, i)
            i++
        }


        // When nothing was dropped, the input array itself is returned instead of the copy.
        var result: Array<StackTraceElement> = Arrays.copyOfRange(resultBuffer, 0, outputSize)
        if (outputSize == elements.size) {
            result = elements
        }
        return result
    }

    override fun get(): Any? {
        val flags = MeasurementFlags.all
        return ra_2.u.zza().zza()
    }

}
