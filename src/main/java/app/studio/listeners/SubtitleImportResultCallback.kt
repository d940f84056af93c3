package app.studio.listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity

/** Loads the subtitle or lyrics file picked by the user and reports a mismatch. */
class SubtitleImportResultCallback(
    val activity: StudioEditActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        try {
            // A cancelled or failed pick returns without any action.
            if (result.resultCode == Activity.RESULT_OK) {
                val filePath = result.data?.getStringExtra("result_file_path")
                // A missing path is ignored. A false result means the file did not fit the video,
                // and the user is told.
                if (filePath != null && !activity.presenter.loadSubtitleFile(filePath)) {
                    activity.showMessageDialog(
                        "Subtitle/Lyrics file mismatched with video length",
                        "Invalid SRT or LRC File"
                    )
                }
            }
        } catch (e: Exception) {
            // An unreadable or malformed file is reported, not dropped.
            activity.showMessageDialog(e.message ?: e.toString(), "Invalid SRT or LRC File")
        }
    }
}
