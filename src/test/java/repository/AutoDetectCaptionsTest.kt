/*
 * Opens the studio three times in auto-detect mode and checks each way caption detection can end:
 * a caption overlay, the no-captions dialog, or that dialog with the network-error text added.
 * Each case waits on a polled condition, then checks the overlay count and that loading has
 * finished. The cases must stay in this order, because the offline case clears the active network
 * and it stays cleared for the rest of the test.
 */
package repository

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText
import export.TestVideo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AutoDetectCaptionsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives the message text of the most recently shown dialog, or null when no dialog or no
     * message view exists; the waits compare it with the expected strings.
     */
    private fun latestMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * A finished load leaves the loading view GONE, whichever way detection ended.
     */
    private fun assertLoaded(studio: StudioEditActivity) =
        assertEquals(View.GONE, studio.findViewById<View>(R.id.loading_view).visibility)

    @Test
    fun autoDetectEndsInCaptionOverlaysOrTheNoCaptionsOrTheNetworkDialog() {
        // A video carrying a caption track: its caption becomes an overlay over the whole video.
        val talk = TestVideo.openStudio(app, TestVideo.make(app, "talk.mp4", "Hello there"), VideoLoadMode.AUTO_DETECT)
        // Detection finishes asynchronously, so the overlay list is polled until it fills before
        // it is read.
        TestVideo.waitFor { talk.presenter.overlayManager!!.overlays.isNotEmpty() }
        // single() also fails the test if more than one overlay was made.
        val overlay = talk.presenter.overlayManager!!.overlays.single() as OverlayText
        assertEquals("Hello there", overlay.text)
        assertEquals(0L to 1000L, overlay.startTime to overlay.endTime)
        assertLoaded(talk)

        // A video without one: the no-captions dialog.
        val noCaptions = app.getString(R.string.error_no_captions)
        val silent = TestVideo.openStudio(app, TestVideo.make(app, "silent.mp4"), VideoLoadMode.AUTO_DETECT)
        TestVideo.waitFor { latestMessage() == noCaptions }
        assertEquals(0, silent.presenter.overlayManager!!.overlays.size)
        assertLoaded(silent)

        // No network: the service is not reached and the network-error dialog shows.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = TestVideo.openStudio(app, TestVideo.make(app, "offline.mp4", "Hello there"), VideoLoadMode.AUTO_DETECT)
        // The expected offline message is the no-captions text, a newline, then the network-error
        // text.
        TestVideo.waitFor { latestMessage() == noCaptions + "\n" + app.getString(R.string.error_no_caption_net_error) }
        assertEquals(0, offline.presenter.overlayManager!!.overlays.size)
        assertLoaded(offline)
    }
}
