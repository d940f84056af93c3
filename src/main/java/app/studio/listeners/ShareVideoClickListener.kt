package app.studio.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.VideoFileAdapter

/** Shares the video at [position] through the system chooser. */
class ShareVideoClickListener(
    val activity: VideoFileAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Throws if the file list or the entry at position is null.
        val path = activity.files!![position]!!.absolutePath
        val context = activity.context
        val uri = Uri.parse(path)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "video/mp4"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // A chooser is shown each time. ActivityNotFoundException is caught if nothing can
            // take video/mp4.
            context.startActivity(Intent.createChooser(intent, "Share Video using"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Application not found to open this file", Toast.LENGTH_LONG)
                .show()
        }
    }
}
