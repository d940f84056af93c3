/*
 * Exercises video export from the studio with TestVideo's raw I420 clip and pass-through codecs,
 * so the exported bytes can be checked pixel by pixel. One test adds two captions whose times
 * overlap, starts the export and collects the percent texts until the preview activity is started.
 * It then rebuilds each frame's expected Y and V planes from the source luma and each overlay's
 * renderBitmap placed at its position scaled to video size, and finally opens the preview on the
 * output. The other test replaces the output folder with a file to reach the retry path, then
 * holds the encoder on a latch to cancel mid-export.
 */
package export

import android.graphics.Color
import android.os.Looper
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.math.ceil
import android.os.Environment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
class ExportVideoTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Adds a caption through the add button and gives it a solid background, a range and a place. */
    private fun addCaption(studio: StudioEditActivity, text: String, start: Long, end: Long, color: Int, dy: Float): OverlayText {
        // The add button creates an overlay and selects it, so selected is the one just added.
        studio.findViewById<View>(R.id.add_item_btn).performClick()
        val overlay = studio.presenter.overlayManager!!.selected as OverlayText
        overlay.text = text
        // A solid background makes the rendered caption pixels opaque, which the pixel checks
        // below require.
        overlay.textView!!.setBackgroundColor(color)
        overlay.translationY = dy
        // onRangeChanged retimes the selected overlay, which is the one just added.
        studio.presenter.onRangeChanged(start, end)
        return overlay
    }

    /**
     * BT.601 integer RGB to studio-range YUV; shr is an arithmetic shift and so floors. Red gives
     * Y (16830+128)>>8+16 = 82 and V 240; blue gives Y 41 and V (-4590+128)>>8+128 = 110.
     */
    private fun luma(c: Int) = ((66 * Color.red(c) + 129 * Color.green(c) + 25 * Color.blue(c) + 128) shr 8) + 16
    private fun chromaV(c: Int) = ((112 * Color.red(c) - 94 * Color.green(c) - 18 * Color.blue(c) + 128) shr 8) + 128

    private fun startExport(studio: StudioEditActivity) {
        // The export button opens a bottom sheet, and its start button begins the export.
        studio.findViewById<View>(R.id.export_btn).performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.export_start_btn)!!.performClick()
    }

    @Test
    fun exportBurnsEachCaptionIntoItsFramesThenOpensThePreview() {
        val studio = TestVideo.openStudio(app, TestVideo.make(app, "source.mp4"), VideoLoadMode.MANUAL)
        // Waits until the overlay view is as wide as the video surface, so overlay coordinates can
        // be scaled to video pixels by a single ratio.
        TestVideo.waitFor { studio.videoSurfaceView.width > 0 && studio.overlayView.width == studio.videoSurfaceView.width }
        val first = addCaption(studio, "first", 0, 450, Color.RED, 0f)
        // first shows 0–450 and second 300–1000, overlapping over 300–450; second is raised by
        // first's height plus 4 px so their boxes do not share pixels.
        val second = addCaption(studio, "second", 300, 1000, Color.BLUE, -first.height - 4f)
        shadowOf(Looper.getMainLooper()).idle()

        startExport(studio)
        val looper = shadowOf(Looper.getMainLooper())
        val percents = HashSet<String>()
        val deadline = System.currentTimeMillis() + 20_000
        // Runs one main-thread task at a time, sleeping when the looper is idle, so every percent
        // text shown on the way is seen. The loop ends when the preview activity is started, and
        // the test fails after 20 s.
        while (shadowOf(studio).peekNextStartedActivity() == null) {
            assertTrue("export did not finish", System.currentTimeMillis() < deadline)
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            studio.attachedDialog?.percentText?.text?.let { percents.add(it.toString()) }
        }
        // The progress must have reached the formatted 100 percent text.
        assertTrue(app.getString(R.string.percent_text, "100") in percents)
        val preview = shadowOf(studio).nextStartedActivity
        assertEquals(PreviewVideoActivity::class.java.name, preview.component!!.className)
        val output = File(preview.getStringExtra("VIDEO_OUTPUT_URI")!!)

        // The host's codecs pass frames through, so the file holds the encoded I420 frames as they are.
        val frames = output.readBytes()
        // With pass-through codecs the file is exactly the ten frames: 10 × 4608 bytes, since 64 ×
        // 48 × 3/2 = 4608.
        assertEquals(TestVideo.FRAMES * TestVideo.FRAME_SIZE, frames.size)
        val w = TestVideo.WIDTH
        val h = TestVideo.HEIGHT
        // View pixels to video pixels, from the ratio of the video's size to the surface's size.
        val ratioX = w.toFloat() / studio.videoSurfaceView.width
        val ratioY = h.toFloat() / studio.videoSurfaceView.height
        val covered = IntArray(2)
        for (i in 0 until TestVideo.FRAMES) {
            // Expected luma and V per pixel: the source's, then each caption showing at i * 100 ms on top.
            val expectY = IntArray(w * h) { TestVideo.luma(i, it % w, it / w) }
            val expectV = IntArray(w * h) { 128 }
            listOf(first to Color.RED, second to Color.BLUE).forEachIndexed { n, (overlay, color) ->
                if (i * 100 < overlay.startTime || i * 100 > overlay.endTime) return@forEachIndexed
                val bitmap = overlay.renderBitmap(ratioX, ratioY)!!
                // ceil(v - 0.5) rounds to the nearest pixel with halves going down: 2.5 gives 2
                // and 2.6 gives 3.
                val left = ceil(overlay.x * ratioX - 0.5f).toInt()
                val top = ceil(overlay.y * ratioY - 0.5f).toInt()
                for (by in 0 until bitmap.height) for (bx in 0 until bitmap.width) {
                    val x = left + bx
                    val y = top + by
                    if (x !in 0 until w || y !in 0 until h || Color.alpha(bitmap.getPixel(bx, by)) == 0) continue
                    assertEquals(255, Color.alpha(bitmap.getPixel(bx, by)))
                    expectY[y * w + x] = luma(color)
                    expectV[y * w + x] = chromaV(color)
                    covered[n]++
                }
            }
            val frame = i * TestVideo.FRAME_SIZE
            // I420 order: a w×h Y plane, a quarter-size U plane, then V, which starts at w × h ×
            // 5/4, which is 3840 bytes into each 64×48 frame.
            val vPlane = frame + w * h * 5 / 4
            for (y in 0 until h) for (x in 0 until w) {
                assertEquals("Y($x,$y) of frame $i", expectY[y * w + x], frames[frame + y * w + x].toInt() and 0xFF)
                // Chroma is sampled once per 2×2 block, so V is checked only at even x and y, at
                // index (y/2) × (w/2) + x/2.
                if (x % 2 == 0 && y % 2 == 0) {
                    assertEquals("V($x,$y) of frame $i", expectV[y * w + x], frames[vPlane + y / 2 * w / 2 + x / 2].toInt() and 0xFF)
                }
            }
        }
        // Each caption must have covered at least one checked pixel, so the caption checks did not
        // pass vacuously.
        assertTrue(covered[0] > 0 && covered[1] > 0)

        // Registers the output file with the player shadow so that PreviewVideoActivity can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(output.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val opened = Robolectric.buildActivity(PreviewVideoActivity::class.java, preview).setup().get()
        assertEquals(output.path, opened.presenter.videoPath)
    }

    @Test
    fun aFailedExportOffersRetryAndACancelledOneLeavesNoFile() {
        val studio = TestVideo.openStudio(app, TestVideo.make(app, "source.mp4"), VideoLoadMode.MANUAL)
        TestVideo.waitFor { studio.videoSurfaceView.width > 0 && studio.overlayView.width == studio.videoSurfaceView.width }
        addCaption(studio, "only", 0, 1000, Color.RED, 0f)
        val movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!

        // Nowhere to write: the error shows in the dialog with retry; retry once writable finishes.
        movies.deleteRecursively()
        // A plain file now sits where the movies folder was, so the export has nowhere to create
        // its output.
        movies.writeText("not a folder")
        startExport(studio)
        val dialog = studio.attachedDialog!!
        TestVideo.waitFor { dialog.retryView?.visibility == View.VISIBLE }
        assertTrue(dialog.messageView!!.text.isNotEmpty())
        movies.delete()
        movies.mkdirs()
        // The folder is made writable again before retry, so the retried export runs to the
        // preview.
        dialog.retryView!!.performClick()
        TestVideo.waitFor { shadowOf(studio).peekNextStartedActivity() != null }
        val done = File(shadowOf(studio).nextStartedActivity.getStringExtra("VIDEO_OUTPUT_URI")!!)
        assertTrue(done.length() > 0)
        done.delete()

        // Cancelled while the encoder is busy: the dialog closes, no file stays and no preview opens.
        val busy = CountDownLatch(1)
        // The new encoder waits on the latch before copying each buffer, keeping the export busy
        // until the test releases it.
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(TestVideo.FRAME_SIZE, TestVideo.FRAME_SIZE) { input, output ->
            busy.await()
            output.put(input)
        })
        startExport(studio)
        shadowOf(Looper.getMainLooper()).idle()
        studio.attachedDialog!!.dialog!!.findViewById<View>(R.id.processing_cancel).performClick()
        // The latch is released only after the cancel click, so the cancel arrives while the
        // encoder is still held.
        busy.countDown()
        TestVideo.waitFor { studio.attachedDialog == null }
        // No .mp4 may remain in the folder, and the wait just before ensures the dialog has
        // already closed.
        assertFalse(movies.listFiles()!!.any { it.name.endsWith(".mp4") })
        assertNull(shadowOf(studio).peekNextStartedActivity())
    }
}
