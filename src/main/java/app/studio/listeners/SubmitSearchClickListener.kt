package app.studio.listeners

import android.text.TextUtils
import android.view.View
import app.filepath.FileUtils
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import subtitles.SavedSubtitlesDialog

/**
 * Click listener shared by two sites, picked by [caseId]:
 * case 0: forwards the click to [StudioEditActivity].
 * case 1: [SavedSubtitlesDialog] submit — closes the dialog and passes a non-empty input to its listener.
 */
class SubmitSearchClickListener(
    val caseId: Int,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                val activity = owner as StudioEditActivity
                activity.onViewClicked(v)
            }

            1 -> {
                val dialog = owner as SavedSubtitlesDialog
                // Dismissed first, so the dialog closes even when the title is empty and nothing
                // is submitted.
                dialog.dismissAllowingStateLoss()
                val titleText = dialog.titleEditText!!.text.toString()
                if (!TextUtils.isEmpty(titleText)) {
                    val ctx = dialog.activity
                    // activity is null when the dialog has no host, and the input is then dropped.
                    if (ctx != null) {
                        // listener may be null. FileUtils.sequence and lastPath are read at click
                        // time, not when the dialog was built.
                        dialog.listener?.onSubmit(
                            ctx, titleText, dialog.payload,
                            FileUtils.sequence, FileUtils.lastPath
                        )
                    }
                }
            }
        }
    }
}
