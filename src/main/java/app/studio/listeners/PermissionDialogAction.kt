/*
 * Shows a one-button dialog over PreviewVideoActivity built from the app_needs_permission title
 * and the permission_message_storage_alert message, tagged alert_dialog_one_button.
 */
package app.studio.listeners

import app.dialog.OneButtonDialogFragment
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity

class PermissionDialogAction(private val activity: PreviewVideoActivity) : () -> Unit {
	override fun invoke() {
		val title = activity.getString(R.string.app_needs_permission)
		val message = activity.getString(R.string.permission_message_storage_alert)
		val dialog = OneButtonDialogFragment.newInstance(title, message)
		dialog.show(activity.getSupportFragmentManager(), "alert_dialog_one_button")
	}
}
