package app.studio.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.VideoFileAdapter
import java.io.File

/** Shares the video at [position] through the system chooser. */
class ShareVideoClickListener(
    val adapter: VideoFileAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Throws if the file list is null.
        val path = adapter.files!![position].absolutePath
        val context = adapter.context
        // A content link through the app's FileProvider, which the read grant below applies to.
        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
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
