/*
 * Tests playback and the frame seek bar. The studio on TestVideo plays, seeks and switches overlay
 * visibility by range. A video with no retriever length raises the load-error dialog, and
 * FrameDecodeLoop drains a pass-through decoder to end of stream. A standalone
 * VideoSeekBarFramesView of 1000×100 px maps x to positions, flings and moves its range after a
 * long press.
 */
package media

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.seekbar.FramesHolder
import app.seekbar.SeekBarListener
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.model.PlaybackEvent
import com.dalvetec.chamela.video_subtitles_maker.model.PlaybackState
import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode
import com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar.VideoSeekBarFramesView
import export.TestVideo
import frame.grab.FrameDecodeLoop
import frame.grab.FrameGrabber
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import status.StatusNames

@RunWith(RobolectricTestRunner::class)
class PlayerAndFramesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * The frame thumbnails are the ImageView children of the moving strip.
     */
    private fun frameViews(seekBar: VideoSeekBarFramesView) =
        (0 until seekBar.movableFrameLineContainer.childCount).map { seekBar.movableFrameLineContainer.getChildAt(it) }
            .filterIsInstance<ImageView>()

    @Test
    fun studioPlaysSeeksShowsOverlaysByRangeAndLoadsFrames() {
        val uri = TestVideo.make(app, "player.mp4")
        // The host decodes into no surface, so frames come from the retriever: frame 0's gray level.
        val gray = TestVideo.luma(0, 0, 0)
        val frame0 = Bitmap.createBitmap(TestVideo.WIDTH, TestVideo.HEIGHT, Bitmap.Config.ARGB_8888)
        frame0.eraseColor(Color.rgb(gray, gray, gray))
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(app, uri), 0L, frame0)
        val studio = TestVideo.openStudio(app, uri, VideoLoadMode.MANUAL)
        val presenter = studio.presenter
        val seekBar = studio.findViewById<VideoSeekBarFramesView>(R.id.seek_bar)

        // One frame a second of the 1 s video reaches the seek bar through loadFrames.
        TestVideo.waitFor { frameViews(seekBar).any { it.drawable != null } }
        val frames = frameViews(seekBar)
        // A 1 s video gives one thumbnail; its center pixel must carry frame 0's gray.
        assertEquals(1, frames.size)
        val shown = (frames[0].drawable as BitmapDrawable).bitmap
        assertEquals(100, shown.width)
        assertEquals(Color.rgb(gray, gray, gray), shown.getPixel(50, 50))
        assertEquals(1000L, seekBar.endPosition)

        val early = presenter.overlayManager!!.let { presenter.addTextOverlay(); it.selected!! }
        // early is given 0–400; the user seek to 600 then makes the next overlay start at 600.
        presenter.onRangeChanged(0, 400)
        presenter.onPositionChanged(true, 600)
        looper.idle()
        val late = presenter.overlayManager!!.let { presenter.addTextOverlay(); it.selected!! }
        assertEquals(600L, late.startTime)

        val events = ArrayList<PlaybackEvent>()
        // Records every playback event from the media controller so the order of states can be
        // checked.
        presenter.mediaController.listeners.add(MediaController.PlaybackListener { events.add(it) })
        presenter.onPositionChanged(true, 0)
        looper.idle()
        assertEquals(PlaybackEvent(PlaybackState.SEEK, 0), events.last())
        assertEquals(View.VISIBLE, early.visibility)
        // At 0 ms early (0–400) shows and late, which starts at 600, is GONE.
        assertEquals(View.GONE, late.visibility)

        // Playing moves the player and the seek bar, whose steps show only the overlay in range.
        val play = studio.findViewById<ViewGroup>(R.id.video_controls).getChildAt(0) as ImageView
        // The first child of video_controls is the play button; its drawable resource turns from
        // play to pause on click.
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.drawable).createdFromResId)
        assertEquals(PlaybackState.PLAY, events.last().playState)
        val player = presenter.mediaController.player
        // Runs main tasks until the player passes 700 ms, so late's range is reached.
        while (player.currentPosition < 700) looper.runOneTask()
        assertTrue(player.c0())
        // The strip's x mapped back to a position is past 600 ms, so the seek bar followed
        // playback.
        assertTrue(seekBar.xToPosition(seekBar.movableFrameLineContainer.x) > 600)
        assertEquals(View.GONE, early.visibility)
        assertEquals(View.VISIBLE, late.visibility)

        // A seek pauses, moves the player and tells the listeners, and the visibility follows.
        presenter.onPositionChanged(true, 200)
        // A user seek sends PAUSED and then SEEK, the last one carrying the 200 ms target.
        assertEquals(listOf(PlaybackState.PAUSED, PlaybackState.SEEK), events.takeLast(2).map { it.playState })
        assertEquals(200L, events.last().position)
        assertFalse(player.c0())
        looper.idle()
        // The player only reaches 200 ms once the looper has run the queued seek.
        assertEquals(200L, player.currentPosition)
        assertEquals(View.VISIBLE, early.visibility)
        assertEquals(View.GONE, late.visibility)
    }

    @Test
    fun videoWithoutLengthReachesFrameErrorHandler() {
        // The player knows the file, the metadata retriever has no length for it.
        val file = File(app.cacheDir, "broken.mp4").apply { writeBytes(ByteArray(16)) }
        val uri = android.net.Uri.fromFile(file)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        val studio = TestVideo.openStudio(app, uri, VideoLoadMode.MANUAL)

        TestVideo.waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's title is video_load_error, the loading view is hidden and no frames reach
        // the seek bar.
        assertEquals(app.getString(R.string.video_load_error), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(View.GONE, studio.findViewById<View>(R.id.loading_view).visibility)
        assertTrue(frameViews(studio.findViewById(R.id.seek_bar)).isEmpty())
    }

    @Test
    fun decodeLoopReadsAFloatFrameRateAndDrainsToTheEndOfStream() {
        val uri = TestVideo.make(app, "decode.mp4")
        val grabber = FrameGrabber()
        val state = grabber.codecState
        state.extractor = MediaExtractor().apply { setDataSource(app, uri, null) }
        state.extractor.selectTrack(0)
        // A frame rate stored as a float, as some extractors give it.
        state.format = state.extractor.getTrackFormat(0).apply { setFloat(MediaFormat.KEY_FRAME_RATE, 10f) }
        state.bufferInfo = MediaCodec.BufferInfo()
        state.codec = MediaCodec.createDecoderByType("video/avc").apply { configure(state.format, null, null, 0); start() }

        // A frame past the last sample: the decoder is drained until it signals the end.
        FrameDecodeLoop(grabber, TestVideo.FRAMES + 5L).run()
        assertTrue(state.endOfStream)
        // Stops the looper of the grabber's handler once the loop is done.
        grabber.handler.looper.quitSafely()
    }

    /**
     * Keeps every reported position with its fromUser flag, and the last reported range.
     */
    private class Recorder : SeekBarListener {
        val positions = ArrayList<Pair<Boolean, Long>>()
        var range: Pair<Long, Long>? = null
        override fun onTouchDown() {}
        override fun onPlayPauseClicked() {}
        override fun onCompleted() {}
        override fun onRangeChanged(from: Long, to: Long) {
            range = from to to
        }

        override fun onPositionChanged(fromUser: Boolean, newPosition: Long) {
            positions.add(fromUser to newPosition)
        }
    }

    /** A 1000 px seek bar with five frames over 5 s: the strip runs from x 500 (0 ms) leftwards. */
    private fun seekBar(): Pair<VideoSeekBarFramesView, Recorder> {
        // The end is set before five empty frames are loaded, then the bar is laid out at
        // 1000×100.
        val bar = VideoSeekBarFramesView(app)
        bar.endPosition = 5000
        bar.loadFrames(FramesHolder(StatusNames.EMPTY_FRAMES, emptyFramesCount = 5))
        lay(bar)
        val recorder = Recorder()
        bar.seekBarListener = recorder
        return bar to recorder
    }

    private fun lay(bar: View) {
        // Exact specs force a 1000×100 measure before layout.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1000, 100)
    }

    private fun touch(view: View, action: Int, x: Float, at: Long) {
        // y is the bar's vertical middle; down time and event time are both the given instant, so
        // the test sets the timing a fling velocity is computed from.
        val event = MotionEvent.obtain(at, at, action, x, 50f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun seekBarClampsPositionsFlingsAndEditsTheRange() {
        val (bar, recorder) = seekBar()
        val strip = bar.movableFrameLineContainer
        // span is the x distance that covers the whole 5000 ms.
        val span = bar.maxLineX - bar.minLineX
        // Past maxLineX clamps to 0 ms and before minLineX clamps to 5000 ms; halfway along the
        // span is 2500 ms.
        assertEquals(0L, bar.xToPosition(bar.maxLineX + 300))
        assertEquals(5000L, bar.xToPosition(bar.minLineX - 300))
        assertEquals(2500L, bar.xToPosition(bar.maxLineX - span / 2))
        bar.moveFrameLineTo(bar.minLineX - 300)
        // Moving the strip past minLineX stops it at minLineX.
        assertEquals(bar.minLineX, strip.x)

        // A quick drag to the left flings on, and the fling's end is reported as the user's seek.
        bar.setPosition(0)
        val t = SystemClock.uptimeMillis()
        // 20 px to the left in 10 ms, then release: fast enough to fling.
        touch(strip, MotionEvent.ACTION_DOWN, 50f, t)
        touch(strip, MotionEvent.ACTION_MOVE, 30f, t + 10)
        touch(strip, MotionEvent.ACTION_UP, 30f, t + 20)
        val dragged = bar.xToPosition(bar.maxLineX - 20)
        // Nothing is reported while the fling is still running.
        assertTrue(recorder.positions.isEmpty())
        // Three seconds let the fling end, and a single user position is reported, later than the
        // dragged point and no later than 5000 ms.
        looper.idleFor(Duration.ofSeconds(3))
        val (fromUser, flungTo) = recorder.positions.single()
        assertTrue(fromUser)
        assertTrue(flungTo in (dragged + 1)..5000L)

        // Without smooth seeking the drop position is reported at once.
        AppPreferences.smoothSeekAnimation = false
        recorder.positions.clear()
        val at = strip.x
        touch(strip, MotionEvent.ACTION_DOWN, 50f, t + 100)
        touch(strip, MotionEvent.ACTION_UP, 50f, t + 110)
        // A press and release with no move reports the strip's current position straight away.
        assertEquals(listOf(true to bar.xToPosition(at)), recorder.positions)

        // A long press on the range lets the next drag move it; release reports the new range.
        bar.showRange(1000, 2000)
        val range = bar.rangeView!!
        // A new layout gives the range view its bounds before its center is used.
        lay(bar)
        val inRange = range.left + range.width / 2f
        touch(strip, MotionEvent.ACTION_DOWN, inRange, t + 200)
        // Holding for a second turns the press on the range into a long press, so the next drag
        // moves the range.
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(range.longPressState)
        touch(strip, MotionEvent.ACTION_UP, inRange, t + 1300)
        touch(range, MotionEvent.ACTION_DOWN, range.width / 2f, t + 1400)
        // span/10 is a tenth of the 5000 ms length, 500 ms, so 1000–2000 is reported as 1500–2500
        // on release.
        touch(range, MotionEvent.ACTION_MOVE, range.width / 2f + span / 10, t + 1410)
        touch(range, MotionEvent.ACTION_UP, range.width / 2f + span / 10, t + 1420)
        assertEquals(1500L to 2500L, recorder.range)
        // Release ends the long-press state.
        assertFalse(range.longPressState)
    }
}
