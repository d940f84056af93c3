/*
 * Runs the home screen end to end. Fake video files are registered with the MediaMetadataRetriever
 * shadow and go through the new-project picker, which opens the studio with a project id. The test
 * then reads the project list, opens a project, and renames and deletes projects through each
 * row's menu sheet. Results are checked in three places: the RecyclerView bindings, the project
 * DAO reached through the app component, and the project folders under
 * ApplicationClass.projectsPath. The imported await waits until its block yields a non-null value
 * and hands that value back. The rename and delete steps rely on row positions with the newest
 * project first.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import export.TestVideo.await
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerViewProjectItemBinding
import app.project.ui.ProjectAdapter
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity
import di.AppComponentImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * Cast so that the cache directory and the application's own statics come from the same object
     * the screens use.
     */
    private val app = RuntimeEnvironment.getApplication() as ApplicationClass

    /** A small video file the host's MediaMetadataRetriever reads as [durationMs] long. */
    private fun video(name: String, bytes: Int, durationMs: Long, color: Int): Uri {
        val file = File(app.cacheDir, name)
        // Each byte is its index truncated to a byte; only the file length feeds an assertion.
        file.writeBytes(ByteArray(bytes) { it.toByte() })
        val uri = Uri.fromFile(file)
        val source = DataSource.toDataSource(app, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString())
        // A 32 by 18 bitmap in a single colour, registered at time 0, lets a thumbnail pixel show
        // which video the thumbnail came from.
        val frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame)
        return uri
    }

    /**
     * Clicks new project and checks that the picker asks for any video. It answers RESULT_OK with
     * the uri, then waits for the studio launch and returns its project id extra, or -1 if the
     * extra is missing.
     */
    private fun createProject(activity: MainActivity, uri: Uri): Long {
        activity.findViewById<View>(R.id.new_project_btn).performClick()
        val pick = await { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("video/*", pick.intent.type)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The picker's own intent is in the started list too; the project opens next.
        val studio = await { shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(StudioEditActivity::class.java.name, studio.component!!.className)
        return studio.getLongExtra(StudioEditActivity.EXTRA_PROJECT_ID, -1)
    }

    /**
     * Returns only the holders the RecyclerView has laid out; mapNotNull drops positions without a
     * bound holder, so the count can trail itemCount until layout catches up.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull {
        (list.findViewHolderForAdapterPosition(it) as? ProjectAdapter.ProjectViewHolder)?.binding
    }

    /**
     * Opens the menu on the given row, waits for the bottom sheet fragment by its tag and then for
     * the button inside its view, and clicks that button.
     */
    private fun sheetButton(activity: MainActivity, row: Int, id: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.projects_list)
        rows(list)[row].menuButton.performClick()
        val sheet = await { activity.supportFragmentManager.findFragmentByTag("recycler_bottom_modal_sheet") as DialogFragment? }
        await { sheet.view?.findViewById<View>(id) }.performClick()
    }

    @Test
    fun listsCreatedProjectsAndRenamesAndDeletesThem() {
        // The DAO comes from the concrete component, so the test reads the same database the
        // screen writes.
        val dao = (ApplicationClass.applicationComponent as AppComponentImpl).database.projectDao()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Album (no interstitial loaded, so straight there), settings and donations.
        for ((button, screen) in listOf(R.id.my_album_btn to MyAlbumActivity::class.java,
                R.id.settings_btn to SettingsActivity::class.java, R.id.donate_btn to InAppPurchasesActivity::class.java)) {
            activity.findViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        // 3000 bytes shows as "2.9 KB" (3000 / 1024 is about 2.93, cut to one decimal), while 512
        // bytes stays below a kilobyte and shows as "512.00 B".
        val beach = createProject(activity, video("beach.mp4", 3000, 2500, Color.BLUE))
        val city = createProject(activity, video("city.mp4", 512, 65000, Color.GREEN))

        // Newest first, each row with title, duration, size and its first-frame thumbnail.
        val list = activity.findViewById<RecyclerView>(R.id.projects_list)
        // Rows are bound after the insert lands, so the wait requires two rows that both have a
        // title.
        await { rows(list).takeIf { it.size == 2 && it.all { row -> row.mboundView2.text.isNotEmpty() } } }
        // The city project was created second, so newest-first order puts it at row 0.
        val (cityRow, beachRow) = rows(list)
        assertEquals(listOf("city.mp4", "beach.mp4"), listOf(cityRow.mboundView2.text.toString(), beachRow.mboundView2.text.toString()))
        assertEquals(AppPreferences.formatDuration(65000), cityRow.mboundView1.text.toString())
        assertEquals("512.00 B", cityRow.mboundView3.text.toString())
        assertEquals("2.9 KB", beachRow.mboundView3.text.toString())
        // The stored thumbUri is a file path inside a folder named after the project id under
        // projectsPath.
        val beachThumb = File(runBlocking { dao.getById(beach) }!!.thumbUri!!)
        assertEquals(ApplicationClass.projectsPath + "/" + beach, beachThumb.parent)
        val pixel = (beachRow.mthumbnail.drawable as android.graphics.drawable.BitmapDrawable).bitmap.getPixel(1, 1)
        // The loose thresholds accept a frame that was scaled or filtered, as long as it is still
        // clearly blue.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16)

        // A row opens its project in the studio.
        cityRow.root.performClick()
        assertEquals(city, shadowOf(activity).nextStartedActivity.getLongExtra(StudioEditActivity.EXTRA_PROJECT_ID, -1))

        // Rename the beach project after its thumbnail went missing: new title, placeholder image.
        assertTrue(beachThumb.delete())
        sheetButton(activity, 1, R.id.project_item_edit_btn)
        val input = await { activity.supportFragmentManager.findFragmentByTag("input_dialog") as DialogFragment? }
        val field = await { input.view?.findViewById<EditText>(R.id.input_field) }
        assertEquals("beach.mp4", field.text.toString())
        field.setText("Holiday")
        input.requireView().findViewById<View>(R.id.input_ok_btn).performClick()
        await { rows(list).firstOrNull { it.mboundView2.text.toString() == "Holiday" } }
        assertEquals("Holiday", runBlocking { dao.getById(beach) }!!.title)
        // Looked up by project id rather than by position, because the rename rebinds the list.
        val renamedRow = rows(list).first { it.project!!.id == beach }
        assertEquals(R.drawable.image_placeholder, shadowOf(renamedRow.mthumbnail.drawable).createdFromResId)

        // Delete the city project: gone from the list, the database and the disk.
        sheetButton(activity, 0, R.id.project_item_delete_btn)
        await { rows(list).takeIf { it.size == 1 } }
        assertEquals("Holiday", rows(list)[0].mboundView2.text.toString())
        assertNull(runBlocking { dao.getById(city) })
        // The project's folder, named by its id, is removed from disk along with the row.
        assertFalse(File(ApplicationClass.projectsPath, city.toString()).exists())

        // A row bound before it has a project shows the placeholder.
        val blank = DataBindingUtil.inflate<RecyclerViewProjectItemBinding>(activity.layoutInflater, R.layout.recycler_view_project_item, list, false)
        blank.executePendingBindings()
        assertEquals(R.drawable.image_placeholder, shadowOf(blank.mthumbnail.drawable).createdFromResId)
    }
}
