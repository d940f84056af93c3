/*
 * Shows an AlertFragment over PreviewVideoActivity with the permission title and a body that joins
 * the storage alert and its explanation on two lines. The dialog's arguments carry the activity's
 * settings token.
 */
package app.studio.listeners

import android.os.Bundle
import app.dialog.AlertFragment
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity

class SettingsDialogAction(private val activity: PreviewVideoActivity) : () -> Unit {
	override fun invoke() {
		val settingsTitle = activity.getString(R.string.settings_title)
		val cancelText = activity.getString(R.string.cancel_caption)
		val title = activity.getString(R.string.app_needs_permission)
		val body = activity.getString(R.string.permission_message_storage_alert) +
			"\n" +
			activity.getString(R.string.permission_message_explained)
		val token = activity.settingsDialogToken

		val frag = AlertFragment()
		val args = Bundle()
		args.putCharSequence("extra_title", title)
		args.putCharSequence("extra_body", body)
		args.putString("extra_token", token)
		// The settings caption fills the positive button and the cancel caption fills the neutral
		// one, with no negative label, unlike the exit dialog's positive and negative pair.
		args.putString("extra_positive_text", settingsTitle)
		args.putString("extra_negative_text", null)
		args.putString("extra_neutral_text", cancelText)
		frag.setArguments(args)
		frag.show(activity.getSupportFragmentManager(), "alert_dialog_builder")
	}
}
