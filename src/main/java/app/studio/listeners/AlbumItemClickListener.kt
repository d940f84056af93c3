/*
 * Handles a tap on one album list row by reading the video file stored at that row's position and
 * opening the preview screen for it. The file's absolute path and a preview flag are passed as
 * intent extras.
 */
package app.studio.listeners

import android.content.Intent
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MyAlbumActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.VideoFileAdapter

/** Opens the album video at [position] in the preview screen. */
class AlbumItemClickListener(
    val adapter: VideoFileAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Assumes the adapter's listener is a MyAlbumActivity; any other listener makes this cast
        // throw.
        val hostActivity = adapter.listener as MyAlbumActivity
        val file = hostActivity.videoFileAdapter.files!![position]
        val intent = Intent(
            hostActivity,
            PreviewVideoActivity::class.java
        )
        intent.putExtra("VIDEO_OUTPUT_URI", file.absolutePath)
        // The preview flag is passed as the string "true", not as a boolean extra.
        intent.putExtra("FROM_PREVIEW", "true")
        // Request code 101; MyAlbumActivity does not read the result.
        hostActivity.startActivityForResult(intent, 101)
    }
}
