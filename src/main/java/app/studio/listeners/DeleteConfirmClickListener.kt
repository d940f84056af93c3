/*
 * Handles a delete tap by recording the chosen file and its position on the adapter and then
 * showing a confirmation AlertFragment. The dialog's texts come from string resources and are
 * passed in its arguments bundle. currentFile and selectedPosition are set before the dialog is
 * shown, so they already refer to this row when the dialog is answered.
 */
package app.studio.listeners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.VideoFileAdapter
import app.dialog.AlertFragment
import java.io.File

/** Remembers the video at [position] and asks the user to confirm its deletion. */
class DeleteConfirmClickListener(
    val adapter: VideoFileAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Builds a new File from the absolute path; this throws if the adapter's files list is
        // null.
        adapter.currentFile = File(adapter.files!![position].absolutePath)
        adapter.selectedPosition = position
        val context = adapter.context
        val yesText = context.getString(R.string.yes_caption)
        val noText = context.getString(R.string.cancel_caption)
        val title = context.getString(R.string.delete_title)
        val msg = context.getString(R.string.delete_des)
        val tag = adapter.deleteDialogTag
        val dialog = AlertFragment()
        dialog.arguments = Bundle().apply {
            putCharSequence("extra_title", title)
            putCharSequence("extra_body", msg)
            putString("extra_token", tag)
            putString("extra_positive_text", yesText)
            putString("extra_negative_text", noText)
            putString("extra_neutral_text", null)
        }
        // Requires the adapter's context to be a FragmentActivity, or this cast throws.
        dialog.show(
            (context as FragmentActivity).supportFragmentManager,
            "alert_dialog_builder"
        )
    }
}
