package export

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import app.database.project.ProjectDao
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project
import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import di.AppComponentImpl
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import org.junit.Assert.fail

/**
 * A small video for the host: a file of raw I420 frames, made known to the host's media shadows
 * (extractor track, metadata, player length) with a codec pair that passes frames through.
 */
object TestVideo {
    /** Runs the main looper (and Room's and Glide's threads meanwhile) until [value] gives non-null. */
    fun <T> await(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("condition not reached")
        throw AssertionError()
    }

    const val WIDTH = 64
    const val HEIGHT = 48
    const val FRAMES = 10
    const val FRAME_SIZE = WIDTH * HEIGHT * 3 / 2

    /** The source's luma at (x, y) of frame i; its chroma is neutral (128). */
    fun luma(i: Int, x: Int, y: Int) = 20 + (x * 2 + y + i * 9) % 160

    fun make(context: Context, name: String, captionText: String? = null): Uri {
        val bytes = ByteArray(FRAMES * FRAME_SIZE) { 128.toByte() }
        for (i in 0 until FRAMES) for (y in 0 until HEIGHT) for (x in 0 until WIDTH) {
            bytes[i * FRAME_SIZE + y * WIDTH + x] = luma(i, x, y).toByte()
        }
        val file = File(context.cacheDir, name).apply { writeBytes(bytes) }
        val uri = Uri.fromFile(file)
        val source = DataSource.toDataSource(context, uri)
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", WIDTH, HEIGHT).apply {
            setInteger(MediaFormat.KEY_FRAME_RATE, 10)
            setLong(MediaFormat.KEY_DURATION, 1_000_000)
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
        }, bytes)
        if (captionText != null) {
            // A 3GPP timed-text track: two length bytes, then the text.
            val text = captionText.toByteArray()
            ShadowMediaExtractor.addTrack(source, MediaFormat().apply {
                setString(MediaFormat.KEY_MIME, "text/3gpp-tt")
                setLong(MediaFormat.KEY_DURATION, 1_000_000)
            }, byteArrayOf(0, text.size.toByte()) + text)
        }
        mapOf(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "$WIDTH",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "$HEIGHT",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "0",
            MediaMetadataRetriever.METADATA_KEY_DURATION to "1000"
        ).forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(source, key, value) }
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(1000, 0))
        val passThrough = ShadowMediaCodec.CodecConfig(FRAME_SIZE, FRAME_SIZE) { input, output -> output.put(input) }
        ShadowMediaCodec.addDecoder("video/avc", passThrough)
        ShadowMediaCodec.addEncoder("video/avc", passThrough)
        return uri
    }

    /** Opens the studio on a new project of the video, as the home screen does, and waits for it. */
    fun openStudio(context: Context, uri: Uri, mode: VideoLoadMode): StudioEditActivity {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("GUIDED_TOUR", true).commit()
        val dao: ProjectDao = (ApplicationClass.applicationComponent as AppComponentImpl).database.projectDao()
        val id = runBlocking { dao.insert(Project(0, "test", 0, 0, null, uri.toString(), 0, 1000)) }
        val intent = android.content.Intent(context, StudioEditActivity::class.java)
            .putExtra(StudioEditActivity.EXTRA_PROJECT_ID, id)
            .putExtra(StudioEditActivity.EXTRA_LOAD_MODE, mode.name)
        val studio = Robolectric.buildActivity(StudioEditActivity::class.java, intent).setup().get()
        waitFor { studio.presenter.videoUri != null }
        return studio
    }

    /** Runs the main looper until done() holds; background work goes on meanwhile. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
