package app.studio.listeners

import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity

/**
 * Shows [percent] as a percentage in the activity's attached progress dialog.
 */
class PercentTextRunnable(
    val activity: StudioEditActivity,
    val percent: Int
) : Runnable {
    override fun run() {
        val dialog = activity.attachedDialog
        // With no dialog attached there is nothing to update; percentText may be null too.
        if (dialog != null) {
            // percent 42 becomes "42" in percent_text's placeholder.
            val text = activity.getString(R.string.percent_text, percent.toString())
            dialog.percentText?.text = text
        }
    }
}
