/*
 * Lists the .mp4 files in the app-specific Movies folder, newest first, and deletes one when the
 * user confirms. VideoFileAdapter owns the list, the selected file and its position, and the
 * empty-list text. This activity listens to the adapter's actions and to the alert dialog's
 * answers. A positive answer to the delete dialog deletes the file, removes its row, clears the
 * selection and updates the empty text.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlertFragment
import app.filepath.FileUtils
import com.dalvetec.chamela.video_subtitles_maker.R

/**
 * The album: every exported video in the app's Movies folder, newest first, to play, share or
 * delete.
 */
class MyAlbumActivity : AppCompatActivity(), VideoFileAdapter.FileActionListener, AlertFragment.Listener {

    lateinit var videoFileAdapter: VideoFileAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_album)
        val emptyText = findViewById<TextView>(R.id.album_empty_text)
        videoFileAdapter = VideoFileAdapter(this, emptyText, this)
        // getExternalFilesDir and listFiles can each return null, for example when storage is
        // unavailable; orEmpty turns both cases into an empty album, so the empty text shows.
        val exported = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            ?.listFiles { file -> file.isFile && file.name.endsWith(".mp4") }
            .orEmpty().sortedByDescending { it.lastModified() }
        // Copied into an ArrayList so that rows can later be removed in place when a file is
        // deleted.
        videoFileAdapter.files = ArrayList(exported)
        val list = findViewById<RecyclerView>(R.id.album_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = videoFileAdapter
        showEmptyText()
    }

    /**
     * Reads files with !!, so it may run only after files has been assigned in onCreate.
     */
    private fun showEmptyText() {
        videoFileAdapter.emptyText.visibility =
            if (videoFileAdapter.files!!.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onAlertAnswer(token: String?, which: Int) {
        val file = videoFileAdapter.currentFile
        // Any other dialog, a negative or neutral button, or no selected file leaves the file and
        // the list untouched.
        if (token != videoFileAdapter.deleteDialogTag || which != DialogInterface.BUTTON_POSITIVE || file == null) return
        FileUtils.deleteAndScan(this, file.path)
        // Removes by selectedPosition, so that position must still point at currentFile's row.
        videoFileAdapter.files!!.removeAt(videoFileAdapter.selectedPosition)
        videoFileAdapter.currentFile = null
        // Clearing the selection makes a stray later answer find no file and return early.
        videoFileAdapter.selectedPosition = RecyclerView.NO_POSITION
        // Every row is rebound, since the click listeners hold the positions they were bound with.
        videoFileAdapter.notifyDataSetChanged()
        showEmptyText()
    }
}
