/*
 * A no-argument action that starts MainActivity's secondary picker launcher with null as its
 * input.
 */
package app.studio.listeners

import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity

class LaunchSecondaryPickerAction(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
		activity.secondaryPickerLauncher.launch(null)
	}
}
