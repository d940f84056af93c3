/*
 * Drives StudioEditActivity under Robolectric through whole user sessions: the guided tour,
 * adding, editing, dragging, deleting and restoring overlays, retiming them from the seek bar,
 * importing SRT and LRC files, saving and re-reading captions, reopening a project, and selecting
 * text in a list row. Each test inserts a Project row for a 5 s clip whose length, size, frames
 * and player length are registered with the media shadows. It then opens the activity in MANUAL
 * load mode and waits until the loading view is gone and the presenter reports 5000 ms. The
 * helpers advance the main looper while background work runs, match the adapter's list against the
 * presenter's overlays, and feed touches and file-picker results straight into views.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.overlay.OverlayAdapter
import arte.programar.materialfile.ui.FilePickerActivity
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayObject
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText
import com.google.android.material.bottomsheet.BottomSheetDialog
import di.AppComponentImpl
import guide.GuideView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import subtitles.SavedSubtitlesDialog

@RunWith(RobolectricTestRunner::class)
class StudioEditActivityTest {
    /**
     * The Robolectric application; it supplies the file folders and the context for building data
     * sources.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** A 5 s, 320x180 video: a file plus what the media framework reports for it. */
    private fun makeVideo(): Uri {
        // The 64 bytes match the size newProject records for the clip; what the retriever and
        // player report comes from the shadow entries keyed by this file's data source below.
        val file = File(app.getExternalFilesDir(null), "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val uri = Uri.fromFile(file)
        // Shadow lookups are keyed by this data source, so the activity has to open the very same
        // URI for its retriever and player to find these entries.
        val source = DataSource.toDataSource(app, uri)
        // Retriever metadata is given as strings; 5000 ms is the length that open waits to see as
        // the presenter's videoDurationMs.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180")
        // Retriever frame times are in microseconds, so the loop registers bitmaps at 0, 1 000
        // 000, … 4 000 000, one per second; these are the five thumbnails the first test counts on
        // the seek bar.
        for (second in 0L until 5L) {
            ShadowMediaMetadataRetriever.addFrame(source, second * 1_000_000, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888))
        }
        // MediaInfo(5000, 0) gives the shadow player a 5000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(5000, 0))
        return uri
    }

    /**
     * Inserts through the Room DAO of the app component's database and returns the new row id,
     * which open passes as EXTRA_PROJECT_ID; runBlocking waits for the suspending insert.
     */
    private fun newProject(): Long = runBlocking {
        val dao = (ApplicationClass.applicationComponent as AppComponentImpl).database.projectDao()
        dao.insert(Project(0, "Clip", 1L, 1L, null, makeVideo().toString(), 64, 5000))
    }

    /**
     * Each round advances the main looper by 10 ms and then sleeps 5 ms of real time so that
     * database and frame threads can progress; after 1000 rounds with the condition still false,
     * the test fails and names what it waited for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1000) {
            idleFor(10)
            if (condition()) return
            Thread.sleep(5)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due by then.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setup() takes the activity through create, start, resume and visible before the wait for the
     * video begins.
     */
    private fun open(projectId: Long): ActivityController<StudioEditActivity> {
        val intent = Intent(app, StudioEditActivity::class.java)
            .putExtra(StudioEditActivity.EXTRA_PROJECT_ID, projectId)
            .putExtra(StudioEditActivity.EXTRA_LOAD_MODE, "MANUAL")
        val controller = Robolectric.buildActivity(StudioEditActivity::class.java, intent).setup()
        val activity = controller.get()
        waitFor("the video to load") {
            // Both conditions are needed: the loading view going away alone does not show that the
            // presenter has read the 5000 ms length from the metadata.
            activity.findViewById<View>(R.id.loading_view).visibility == View.GONE && activity.presenter.videoDurationMs == 5000L
        }
        return controller
    }

    /**
     * Every overlay is cast to OverlayText, so an overlay of any other kind makes the helper
     * throw.
     */
    private fun overlays(activity: StudioEditActivity) = activity.presenter.overlayManager!!.overlays.map { it as OverlayText }

    /**
     * Text, start and end of each overlay in manager order; the tests compare lists of these.
     */
    private fun captions(activity: StudioEditActivity) = overlays(activity).map { Triple(it.text, it.startTime, it.endTime) }

    /**
     * ListAdapter applies its diffs asynchronously, so this first waits until the adapter's rows
     * match the overlays by uuid and text, in the same order, before it reads the texts.
     */
    private fun listTexts(activity: StudioEditActivity): List<String> {
        waitFor("the list") {
            activity.overlayViewListAdapter.currentList.map { it.uuid to it.text } == overlays(activity).map { it.uuid to it.text }
        }
        return activity.overlayViewListAdapter.currentList.map { it.text }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time and event time are both now, and meta state is 0; the event is recycled after
        // dispatch.
        val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun writeFile(name: String, text: String) = File(app.filesDir, name).apply { writeText(text) }

    /**
     * The import button starts FilePickerActivity for a result; the test hands back the chosen
     * path in the "result_file_path" extra as the picker's answer and idles briefly so the import
     * can run.
     */
    private fun pick(activity: StudioEditActivity, file: File) {
        activity.srtImportBtn.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FilePickerActivity::class.java.name, started.intent.component!!.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("result_file_path", file.path))
        idleFor(10)
    }

    /**
     * Depth-first collection in child order; a view that matches is returned without searching its
     * own children, and a non-group that does not match gives an empty list.
     */
    private fun <T : View> find(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!)
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { find(group.getChildAt(it), type) } } ?: emptyList()

    /**
     * Three cues; the second holds a comma, an exclamation mark and a line break, which the import
     * tests expect to come back as "Second with 2 lines\nand more".
     */
    private val srt = "1\n00:00:00,500 --> 00:00:01,500\nFirst line\n\n2\n00:00:02,000 --> 00:00:03,250\nSecond, with 2 lines\nand more!\n\n" +
        "3\n00:00:04,000 --> 00:00:04,900\nThird\n"

    /**
     * One long session: the tour, three added overlays, a text edit, a drag, delete and undo, a
     * retime, and a return to the screen.
     */
    @Test
    fun studioAddsEditsMovesDeletesAndRestoresOverlays() {
        val controller = open(newProject())
        val activity = controller.get()
        // The seek bar's end equals the 5000 ms clip length, and the five ImageViews are the five
        // frames registered by makeVideo.
        assertEquals(5000L, activity.seekBar.endPosition)
        assertEquals(5, find(activity.seekBar, android.widget.ImageView::class.java).size)

        // The guided tour starts on its own and walks its eight steps once.
        idleFor(1400)
        // Each click on the single GuideView moves to the next step; after eight clicks none is
        // left and the GUIDED_TOUR preference has been set to true.
        repeat(8) { step ->
            val guide = find(activity.window.decorView, GuideView::class.java).singleOrNull() ?: fail("no guide step $step")
            (guide as GuideView).performClick()
            idleFor(10)
        }
        assertTrue(find(activity.window.decorView, GuideView::class.java).isEmpty())
        assertTrue(activity.settings.getBoolean("GUIDED_TOUR", false))

        // Each user seek followed by the add button creates an overlay that starts at the seek
        // position and lasts 1000 ms, so the three seeks give 0–1000, 2000–3000 and 4000–5000;
        // only one overlay stays in edit.
        for (position in listOf(0L, 2000L, 4000L)) {
            activity.seekBar.seekBarListener!!.onPositionChanged(true, position)
            idleFor(10)
            activity.addItemBtn.performClick()
        }
        assertEquals(listOf(0L to 1000L, 2000L to 3000L, 4000L to 5000L), overlays(activity).map { it.startTime to it.endTime })
        assertEquals(listOf("", "", ""), listTexts(activity))
        assertEquals(1, overlays(activity).count { it.inEdit })

        // A tap on the second row opens the editor for that overlay.
        activity.recyclerView.scrollToPosition(1)
        // Gives the RecyclerView time to lay out the scrolled row before its holder and bounds are
        // read.
        idleFor(50)
        val row = activity.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        // The down and up go to the RecyclerView at the row's center, so the tap passes through
        // the list's own touch handling rather than through performClick on the row.
        touch(activity.recyclerView, MotionEvent.ACTION_DOWN, row.width / 2f, row.top + row.height / 2f)
        touch(activity.recyclerView, MotionEvent.ACTION_UP, row.width / 2f, row.top + row.height / 2f)
        // The overlay editor is read as the newest dialog shown.
        val editor = ShadowDialog.getLatestDialog() as AlertDialog
        editor.findViewById<EditText>(R.id.overlay_editor_text)!!.setText("Hello")
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(10)
        assertEquals("Hello", overlays(activity)[1].text)
        assertEquals(listOf("", "Hello", ""), listTexts(activity))

        // A drag on the overlay selects and moves it.
        activity.seekBar.seekBarListener!!.onPositionChanged(true, 2500)
        // At 2500 ms only the second overlay (2000–3000) is visible, so it is the one that can
        // take the drag.
        idleFor(50)
        val moved = overlays(activity)[1]
        for ((i, dx) in listOf(0f, 20f, 40f, 70f).withIndex()) {
            // Subtracting the current translationX keeps x in the overlay's own coordinates while
            // it moves, so the finger sits dx past the down point on screen; the final move is 70
            // px past it, and the assertion below expects translationX to end near 30.
            val x = moved.width / 2f + dx - moved.translationX
            touch(moved, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, moved.height / 2f)
        }
        touch(moved, MotionEvent.ACTION_UP, moved.width / 2f, moved.height / 2f)
        assertTrue(moved.inEdit)
        // A 0.5 px tolerance on the expected 30 px shift.
        assertEquals(30f, moved.translationX, 0.5f)

        // Seeking shows only the overlays whose range covers the position.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), overlays(activity).map { it.visibility })

        // Its delete button removes it; the snackbar's undo puts it back in place.
        moved.draw(Canvas(Bitmap.createBitmap(moved.width, moved.height, Bitmap.Config.ARGB_8888)))
        // The overlay is drawn into an off-screen bitmap first, so deleteBounds is read after a
        // draw pass.
        val button = moved.deleteBounds
        touch(moved, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY())
        touch(moved, MotionEvent.ACTION_UP, button.centerX(), button.centerY())
        // 500 ms covers the removal, the list update and the snackbar's appearance.
        idleFor(500)
        assertFalse(overlays(activity).contains(moved))
        assertEquals(null, moved.parent)
        assertEquals(listOf("", ""), listTexts(activity))
        // The Material snackbar's action view, found by its library id.
        val undo = activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        undo.performClick()
        // Undo returns the same overlay object to index 1, selected again and attached once more
        // to overlayView.
        assertEquals(moved, overlays(activity)[1])
        assertTrue(moved.inEdit)
        assertEquals(activity.overlayView, moved.parent)
        assertEquals(listOf("", "Hello", ""), listTexts(activity))

        // Dragging the range on the seek bar retimes the selected overlay, and the list is kept in start order.
        activity.seekBar.seekBarListener!!.onRangeChanged(4500, 4800)
        // The range is applied to the selected overlay, so "Hello" moves from 2000–3000 to
        // 4500–4800 and comes to sit after 4000–5000 in start order, both in the manager and in
        // the list.
        assertEquals(listOf(0L to 1000L, 4000L to 5000L, 4500L to 4800L), overlays(activity).map { it.startTime to it.endTime })
        assertEquals(listOf("", "", "Hello"), listTexts(activity))
        assertEquals(View.VISIBLE, activity.seekBar.rangeView!!.visibility)

        // Back on screen, the loaded video is shown again but the tour is not.
        controller.pause().stop().restart().resume()
        // The same 1400 ms that was enough for the tour to appear at the start; since GUIDED_TOUR
        // is now set, no GuideView may be found.
        idleFor(1400)
        assertTrue(find(activity.window.decorView, GuideView::class.java).isEmpty())
    }

    /**
     * Imports SRT, then LRC, and checks that files which outlast the video or hold no timed line
     * are refused.
     */
    @Test
    fun importsSrtAndLrcAndRefusesFilesLongerThanTheVideo() {
        val activity = open(newProject()).get()
        // SRT times become milliseconds (00:00:02,000 gives 2000), and the second cue's comma and
        // exclamation mark do not appear in the imported text.
        pick(activity, writeFile("in.srt", srt))
        assertEquals(
            listOf(Triple("First line", 500L, 1500L), Triple("Second with 2 lines\nand more", 2000L, 3250L), Triple("Third", 4000L, 4900L)),
            captions(activity)
        )
        assertEquals(listOf("First line", "Second with 2 lines\nand more", "Third"), listTexts(activity))

        // An LRC line ends where the next tag starts: One runs 500–1750 and Two 1750–3000. The
        // empty line at 3.00 only closes Two, Three runs 3500–4200, and the [ti:Song] line yields
        // no caption.
        pick(activity, writeFile("in.lrc", "[ti:Song]\n[00:00.50]One\n[00:01.75]Two\n[00:03.00]\n[00:03.50]Three\n[00:04.20]\n"))
        assertEquals(
            listOf(Triple("One", 500L, 1750L), Triple("Two", 1750L, 3000L), Triple("Three", 3500L, 4200L)),
            captions(activity)
        )
        // The file's overlays replace the earlier ones on the video too.
        assertEquals(3, activity.overlayView.childCount)

        // A file that ends after the video, or holds no timed line, is refused with the dialog.
        for (refused in listOf(writeFile("long.srt", "1\n00:00:04,000 --> 00:00:06,000\nToo late\n\n"), writeFile("plain.lrc", "no tags\n"))) {
            // long.srt ends at 6000 ms, past the 5000 ms clip, and plain.lrc has no time tag; both
            // raise the mismatch dialog and leave the three LRC overlays in place.
            pick(activity, refused)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Subtitle/Lyrics file mismatched with video length", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertTrue(dialog.isShowing)
            dialog.dismiss()
            assertEquals(3, overlays(activity).size)
        }
    }

    /**
     * Saves in the format chosen by the button in the bottom sheet, waits for the
     * SavedSubtitlesDialog fragment, and reads its payload as the saved file's path. Loading that
     * file back through the presenter must succeed and give captions equal to the ones before.
     */
    private fun saveAndReadBack(activity: StudioEditActivity, button: Int): File {
        activity.saveBtn.performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(button)!!.performClick()
        waitFor("the saved-captions dialog") { activity.supportFragmentManager.findFragmentByTag("saved_subtitles_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("saved_subtitles_dialog") as SavedSubtitlesDialog
        val saved = File(dialog.payload!!)
        val before = captions(activity)
        assertTrue(activity.presenter.loadSubtitleFile(saved.path))
        assertEquals(before, captions(activity))
        return saved
    }

    /**
     * A round trip through both saved formats, then a rename from the saved dialog.
     */
    @Test
    fun savedSrtAndLrcImportBackToTheSameOverlays() {
        val activity = open(newProject()).get()
        // The cues start at zero, leave a gap, begin exactly where the previous one ends (3000),
        // and end at 4990, just under the clip length.
        pick(activity, writeFile("in.srt", "1\n00:00:00,000 --> 00:00:01,000\nAt zero\n\n2\n00:00:02,500 --> 00:00:03,000\nAfter a gap\n\n" +
            "3\n00:00:03,000 --> 00:00:04,990\nRight after\n\n"))
        saveAndReadBack(activity, R.id.save_srt_btn)
        val lrc = saveAndReadBack(activity, R.id.save_lrc_btn)
        assertTrue(lrc.name.endsWith(".lrc"))

        // The dialog names the saved file.
        val dialog = activity.supportFragmentManager.findFragmentByTag("saved_subtitles_dialog") as SavedSubtitlesDialog
        // The typed title becomes the file name in the same folder with the .lrc extension kept,
        // and the file under the old name no longer exists.
        dialog.titleEditText!!.setText("my song")
        dialog.requireView().findViewById<View>(R.id.saved_submit_btn).performClick()
        assertTrue(File(lrc.parentFile, "my song.lrc").exists())
        assertFalse(lrc.exists())
    }

    /**
     * Leaves a project with imported captions and one moved overlay, then opens it again.
     */
    @Test
    fun reopenedProjectShowsTheOverlaysItWasLeftWith() {
        val projectId = newProject()
        val first = open(projectId)
        pick(first.get(), writeFile("in.srt", srt))
        // translationX is set directly, with no touch, to check that the overlay's position is
        // kept with the project.
        overlays(first.get())[2].translationX = 40f
        val left = captions(first.get())
        // Pausing, stopping and destroying end the activity, which is the point at which the
        // overlays must be kept for the next open.
        first.pause().stop().destroy()

        val activity = open(projectId).get()
        // The overlays of a reopened project arrive asynchronously, so the checks wait for all
        // three.
        waitFor("the saved overlays") { overlays(activity).size == 3 }
        assertEquals(left, captions(activity))
        assertEquals(40f, overlays(activity)[2].translationX)
        assertEquals(activity.overlayView, overlays(activity)[0].parent)
        // After the reload the three overlays are INVISIBLE rather than the GONE used for
        // out-of-range overlays after a seek.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), overlays(activity).map { it.visibility })
    }

    /**
     * A long press in a list row's text highlights a word, and a drag extends the highlight.
     */
    @Test
    fun longPressOnARowsTextSelectsAWordAndDraggingStretchesIt() {
        // Marks the tour as done so that no GuideView lies over the screen during the touches.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("GUIDED_TOUR", true).commit()
        val activity = open(newProject()).get()
        pick(activity, writeFile("in.srt", srt))
        listTexts(activity)
        idleFor(50)
        // Row 1 shows the second SRT caption, "Second with 2 lines\nand more".
        val text = (activity.recyclerView.findViewHolderForAdapterPosition(1) as OverlayAdapter.OverlayViewHolder).binding.itemContent
        val on = IntArray(2).also { text.getLocationOnScreen(it) }
        // Screen y of a line's middle: the text view's top on screen, plus its top padding, plus
        // the midpoint of the layout line's top and bottom.
        fun lineY(line: Int) = on[1] + text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
        // The start and end of every BackgroundColorSpan in the text, which is how the selection
        // is read.
        fun highlighted() = (text.text as Spanned).let { s -> s.getSpans(0, s.length, BackgroundColorSpan::class.java).map { s.getSpanStart(it) to s.getSpanEnd(it) } }
        val root = activity.window.decorView

        // "Second with 2 lines\nand more": a long press at its start picks the first word.
        touch(root, MotionEvent.ACTION_DOWN, on[0] + text.totalPaddingLeft + 1f, lineY(0))
        // One second of looper time is longer than the long-press timeout, so the press turns into
        // a selection.
        idleFor(1000)
        // 0 to 6 is the word "Second".
        assertEquals(listOf(0 to 6), highlighted())
        // Dragging down to the end of the second line stretches it there: the list does not take the drag.
        touch(root, MotionEvent.ACTION_MOVE, on[0] + text.width - 1f, lineY(1))
        touch(root, MotionEvent.ACTION_UP, on[0] + text.width - 1f, lineY(1))
        // 0 to 28 is the whole text: "Second with 2 lines" is 19 characters, the line break makes
        // 20, and "and more" adds 8.
        assertEquals(listOf(0 to 28), highlighted())
    }
}
