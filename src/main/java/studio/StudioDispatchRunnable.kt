package studio

import android.content.Context
import android.widget.Toast
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import subtitles.SavedSubtitlesDialog
import java.io.File

/**
 * Follows a caption save (kind 0): offers the saved file at path to be named, and renames it to
 * the title the user submits, keeping its extension.
 */
class StudioDispatchRunnable(
    private val kind: Int,
    private val host: StudioEditActivity,
    private val path: String
) : Runnable {

    override fun run() {
        if (kind != 0) return
        val dialog = SavedSubtitlesDialog.newInstance(path)
        dialog.listener = object : SavedSubtitlesDialog.Listener {
            override fun onSubmit(context: Context, title: String, payload: String?, sequence: Int, lastPath: String?) {
                val saved = File(payload ?: lastPath ?: return)
                val target = File(saved.parentFile, title + "." + saved.extension)
                if (saved.renameTo(target)) {
                    Toast.makeText(context, target.name, Toast.LENGTH_LONG).show()
                }
            }
        }
        dialog.show(host.supportFragmentManager, "saved_subtitles_dialog")
    }
}
