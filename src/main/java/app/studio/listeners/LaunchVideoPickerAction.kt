package app.studio.listeners

import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity

class LaunchVideoPickerAction(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
		activity.videoPickerLauncher.launch("video/*")
	}
}
