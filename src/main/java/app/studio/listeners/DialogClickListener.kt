/*
 * Dispatches a click by action code. Code 0 builds and shows an exit-confirmation AlertFragment
 * over PreviewVideoActivity, and code 1 hands the clicked view to
 * StudioEditActivity.onViewClicked. Any other code switches an OptionsPanel to page 1. The target
 * must match the type its code expects, or the cast throws.
 */
package app.studio.listeners

import android.os.Bundle
import android.view.View
import app.dialog.AlertFragment
import app.dialog.OptionsPanel
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity

class DialogClickListener(
	private val action: Int,
	private val target: Any
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> {
				val activity = target as PreviewVideoActivity
				val positiveText = activity.getString(R.string.yes_caption)
				val negativeText = activity.getString(R.string.cancel_caption)
				val title = activity.getString(R.string.confirm_exit)
				val message = activity.getString(R.string.return_to_home_screen_question)
				val token = activity.exitDialogToken

				val frag = AlertFragment()
				val args = Bundle()
				args.putCharSequence("extra_title", title)
				args.putCharSequence("extra_body", message)
				args.putString("extra_token", token)
				args.putString("extra_positive_text", positiveText)
				args.putString("extra_negative_text", negativeText)
				// Only the positive and negative labels carry text; the neutral label is passed as
				// null.
				args.putString("extra_neutral_text", null)
				frag.setArguments(args)
				// The dialog is shown under the same alert_dialog_builder tag that
				// SettingsDialogAction uses.
				frag.show(activity.getSupportFragmentManager(), "alert_dialog_builder")
			}
			1 -> {
				val activity = target as StudioEditActivity
				activity.onViewClicked(view)
			}
			else -> {
				val panel = target as OptionsPanel
				panel.setPage(1)
			}
		}
	}
}
