/*
 * Checks the album screen against files written into the app's external Movies folder. Each
 * export's name holds its timestamp, and its modification time is set to match. The list shows
 * exports newest first, with the name minus its extension and the size. The row buttons start the
 * preview, the share chooser or a delete confirmation. The delete steps always act on row 0, which
 * is the newer file until it is gone.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import export.TestVideo.await
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvetec.chamela.video_subtitles_maker.R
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyAlbumTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes a zero-filled file with the given size and sets its last-modified time to ms. For
     * example, 2,000,000 sorts ahead of 1,000,000.
     */
    private fun export(ms: Long, bytes: Int) = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Caption_Maker_$ms.mp4").apply {
        writeBytes(ByteArray(bytes))
        setLastModified(ms)
    }

    /**
     * Reads the child views the list has laid out, in on-screen order.
     */
    private fun rowTexts(list: RecyclerView) = (0 until list.childCount).map { i ->
        val row = list.getChildAt(i)
        row.findViewById<TextView>(R.id.tv_fileName).text.toString() to row.findViewById<TextView>(R.id.tv_fileSize).text.toString()
    }

    /**
     * Clicks the row's delete icon and waits for the tagged dialog fragment and its AlertDialog.
     * It checks the message, presses the given button, then idles the looper so the deletion and
     * the list update run.
     */
    private fun answerDelete(activity: MyAlbumActivity, row: Int, button: Int) {
        activity.findViewById<RecyclerView>(R.id.album_list).getChildAt(row).findViewById<View>(R.id.iv_delete).performClick()
        val alert = await { activity.supportFragmentManager.findFragmentByTag("alert_dialog_builder") as DialogFragment? }
        val dialog = await { alert.dialog as AlertDialog? }
        assertEquals(activity.getString(R.string.delete_des), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsPlaysSharesAndDeletesExportedVideos() {
        val older = export(1_000_000, 1536)
        val newer = export(2_000_000, 100)
        val activity = Robolectric.buildActivity(MyAlbumActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.album_list)
        await { list.takeIf { it.childCount == 2 } }
        // 1536 bytes is exactly 1.5 KB, while 100 bytes stays in bytes.
        assertEquals(listOf("Caption_Maker_2000000" to "100 B", "Caption_Maker_1000000" to "1.5 KB"), rowTexts(list))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.album_empty_text).visibility)
        // The thumbnail load ends (these files hold no frame), and its spinner goes away.
        await { list.getChildAt(0).findViewById<View>(R.id.progressBar).takeIf { it.visibility == View.GONE } }

        // A row opens the preview with its file.
        list.getChildAt(1).findViewById<View>(R.id.play_my_creation).performClick()
        // Row 1 is the older file, and the preview is started for a result with request code 101.
        val preview = shadowOf(activity).nextStartedActivityForResult
        assertEquals(101, preview.requestCode)
        assertEquals(PreviewVideoActivity::class.java.name, preview.intent.component!!.className)
        assertEquals(older.absolutePath, preview.intent.getStringExtra("VIDEO_OUTPUT_URI"))
        assertEquals("true", preview.intent.getStringExtra("FROM_PREVIEW"))

        // Share goes through the system chooser.
        list.getChildAt(0).findViewById<View>(R.id.iv_sharefile).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Other apps get a content link that reads the file.
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", shared.scheme)
        // Reading through the resolver proves the link reaches the 100-byte newer file.
        assertEquals(100, app.contentResolver.openInputStream(shared)!!.use { it.readBytes() }.size)

        // Cancel keeps the file; yes deletes it and its row.
        answerDelete(activity, 0, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(newer.exists())
        // The adapter still holds both entries after cancel.
        assertEquals(2, activity.videoFileAdapter.itemCount)
        answerDelete(activity, 0, DialogInterface.BUTTON_POSITIVE)
        assertFalse(newer.exists())
        await { list.takeIf { it.childCount == 1 } }
        assertEquals(listOf("Caption_Maker_1000000" to "1.5 KB"), rowTexts(list))

        // With no exported video the album says so.
        assertTrue(older.delete())
        // A new activity is built after both files are gone, so it reads an empty folder.
        val empty = Robolectric.buildActivity(MyAlbumActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.album_empty_text).visibility)
    }
}
