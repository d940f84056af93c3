// Stand-in for the remote caption-detection service that the app sends a video to over the network
// (it is outside the app). It needs a connection and a readable video, and answers with the
// captions the video carries in its own text track.
package repository

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.Uri
import com.dalvetec.chamela.video_subtitles_maker.model.MLCaption
import com.dalvetec.chamela.video_subtitles_maker.model.MLCaptionEnvelop
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer

class CaptionService(private val context: Context) {

    @Suppress("DEPRECATION")
    fun detectCaptions(videoUri: Uri): MLCaptionEnvelop {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity.activeNetworkInfo?.isConnected != true) throw IOException("No network connection")
        (context.contentResolver.openInputStream(videoUri) ?: throw FileNotFoundException(videoUri.toString())).close()
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(context, videoUri, null)
            val track = (0 until extractor.trackCount).firstOrNull {
                val mime = extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME) ?: ""
                mime.startsWith("text/") || mime == "application/x-subrip"
            } ?: return MLCaptionEnvelop(emptyList())
            val format = extractor.getTrackFormat(track)
            val durationMs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) / 1000 else 0L
            // 3GPP timed text samples start with a two-byte text length.
            val timedText = format.getString(MediaFormat.KEY_MIME) == "text/3gpp-tt"
            extractor.selectTrack(track)
            val buffer = ByteBuffer.allocate(1 shl 16)
            val cues = ArrayList<Pair<Long, String>>()
            while (true) {
                buffer.clear()
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                val bytes = buffer.array().copyOf(size)
                val text = if (timedText && size >= 2) {
                    String(bytes, 2, minOf(size - 2, (bytes[0].toInt() and 0xFF) shl 8 or (bytes[1].toInt() and 0xFF)))
                } else {
                    String(bytes)
                }
                cues.add(extractor.sampleTime / 1000 to text.trim())
                if (!extractor.advance()) break
            }
            // Each cue lasts until the next one starts, the last one until the video ends.
            val captions = cues.mapIndexedNotNull { i, (start, text) ->
                val end = if (i + 1 < cues.size) cues[i + 1].first else maxOf(durationMs, start)
                if (text.isEmpty()) null else MLCaption(text, start, end)
            }
            return MLCaptionEnvelop(captions)
        } finally {
            extractor.release()
        }
    }
}
