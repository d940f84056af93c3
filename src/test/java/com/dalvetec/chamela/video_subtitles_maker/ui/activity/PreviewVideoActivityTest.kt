/*
 * Tests saving from the preview screen into the device gallery, with Gallery registered under
 * MediaStore.AUTHORITY as the provider the save writes to. open() writes an export into the app's
 * Movies folder, gives the player shadow 1000 ms of media info, and starts the activity with the
 * path and the album flag as string extras. saveAndWait() clicks save and pumps the main looper
 * until the presenter reports saved and the toast count is reached. The tests check the copied
 * bytes, the cleared pending flag, the toasts and notifications, that a refused write is not
 * reported as saved, that a second save adds no row, and that leaving releases the media session.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.Manifest
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.support.v4.media.session.MediaSessionCompat
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.preference.PreferenceManager
import com.dalvetec.chamela.video_subtitles_maker.R
import export.TestVideo
import media.PlayerServiceImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PreviewVideoActivityTest {

    /** The device's media store, as far as saving a video uses it: rows with a file each. */
    class Gallery : ContentProvider() {
        /**
         * Insertion-ordered, so last() is the latest insert. Keys are 1-based ids taken from the
         * size, and because delete never removes entries, ids stay unique.
         */
        val rows = LinkedHashMap<Long, ContentValues>()
        /**
         * When set, openFile throws before touching disk and counts the attempt in failedWrites.
         */
        var failWrites = false
        var failedWrites = 0

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

        /**
         * Copies the values and derives DATA from external storage plus RELATIVE_PATH plus
         * DISPLAY_NAME. For example, the first insert gets id 1, and its path is the file the test
         * later compares.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val row = ContentValues(values)
            val dir = File(Environment.getExternalStorageDirectory(), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            row.put(MediaStore.MediaColumns.DATA, File(dir, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).path)
            val id = rows.size + 1L
            rows[id] = row
            return ContentUris.withAppendedId(uri, id)
        }

        /**
         * Merges into the row addressed by the uri's id; an unknown id throws through !!, and the
         * result always reports one row changed.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            rows[ContentUris.parseId(uri)]!!.putAll(values)
            return 1
        }

        /**
         * Ignores the projection, selection and order, and returns a single-row cursor with the
         * display name and file path of the addressed row.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val row = rows[ContentUris.parseId(uri)]!!
            val columns = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA)
            return MatrixCursor(columns).apply { addRow(columns.map { row.getAsString(it) }) }
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            if (failWrites) {
                failedWrites++
                throw FileNotFoundException("No space left on device")
            }
            val file = File(rows[ContentUris.parseId(uri)]!!.getAsString(MediaStore.MediaColumns.DATA))
            // The parent folders are created lazily here, since insert only records the path.
            file.parentFile!!.mkdirs()
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * 20,000 bytes of a repeating pattern make the byte-for-byte comparison of the copy
     * meaningful. MediaInfo(1000, 0) gives the player a 1000 ms duration.
     */
    private fun open(name: String, fromAlbum: Boolean): ActivityController<PreviewVideoActivity> {
        val export = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name)
        export.writeBytes(ByteArray(20_000) { (it * 7).toByte() })
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(export.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val intent = Intent(app, PreviewVideoActivity::class.java)
            .putExtra("VIDEO_OUTPUT_URI", export.path)
            .putExtra("FROM_PREVIEW", fromAlbum.toString())
        return Robolectric.buildActivity(PreviewVideoActivity::class.java, intent).setup()
    }

    /**
     * Each round sleeps 20 ms for the background copy, then advances the main looper by 100 ms. It
     * fails after 10 seconds of wall time. The toasts argument counts every toast since the last
     * reset, not per click.
     */
    private fun saveAndWait(activity: PreviewVideoActivity, toasts: Int) {
        activity.findViewById<Button>(R.id.save_button).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.presenter.isVideoSaved || ShadowToast.shownToastCount() < toasts) {
            assertTrue("save did not finish", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun savesTheExportIntoMoviesAndNotifiesOnlyWhenTheSettingIsOn() {
        // Registering under MediaStore.AUTHORITY routes the resolver calls the save makes to this
        // Gallery.
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // Granted so that posting the save notification is not refused.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val movies = File(Environment.getExternalStorageDirectory(), "Movies/" + app.getString(R.string.app_name))

        // Both passes run in one test against the same gallery. The reset at the end of each pass
        // lets the next pass wait for its own two toasts.
        for (notify in listOf(true, false)) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_notification_onsave", notify).commit()
            val activity = open("Caption_Maker_$notify.mp4", false).get()
            val export = File(activity.presenter.videoPath!!)
            val before = notifications.allNotifications.size
            saveAndWait(activity, 2)

            val saved = File(movies, export.name)
            assertArrayEquals(export.readBytes(), saved.readBytes())
            val row = gallery.rows.values.last()
            // The row starts pending, and the save must clear the flag through update once the
            // copy is written.
            assertEquals(0, row.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
            assertEquals(export.name, activity.presenter.displayName)
            assertTrue(ShadowToast.showedToast(app.getString(R.string.saved_path_video, saved.path)))
            // The notification count grows by one only when the setting is on.
            assertEquals(if (notify) before + 1 else before, notifications.allNotifications.size)
            ShadowToast.reset()
        }

        // A copy that fails is not reported as saved.
        gallery.failWrites = true
        val failing = open("Caption_Maker_failed.mp4", false).get()
        failing.findViewById<Button>(R.id.save_button).performClick()
        // Waits until the provider has refused one write. The five rounds that follow let any late
        // result reach the main thread before the checks.
        TestVideo.waitFor { gallery.failedWrites == 1 }
        repeat(5) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        assertFalse(failing.presenter.isVideoSaved)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun aSecondSaveMakesNoCopyAndHomeAsksBeforeLeaving() {
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val controller = open("Caption_Maker_1.mp4", false)
        val activity = controller.get()
        saveAndWait(activity, 1)
        // The second save still waits for a toast, but the row count below shows it inserted
        // nothing.
        saveAndWait(activity, 2)
        assertEquals(1, gallery.rows.size)

        activity.findViewById<Button>(R.id.home_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.return_to_home_screen_question), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // Leaving the screen releases its media session, so media buttons reach no released player.
        val service = PreviewVideoActivity::class.java.getDeclaredField("playerService").apply { isAccessible = true }.get(activity)
        val session = PlayerServiceImpl::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }.get(service) as MediaSessionCompat
        assertTrue(session.isActive)
        // Destroying through the controller runs the lifecycle steps that release the session.
        controller.pause().stop().destroy()
        assertFalse(session.isActive)

        // Opened from My Album, the preview has no home button.
        assertEquals(View.GONE, open("Caption_Maker_2.mp4", true).get().findViewById<Button>(R.id.home_button).visibility)
    }
}
