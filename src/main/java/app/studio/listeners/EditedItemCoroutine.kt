package app.studio.listeners

import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity

/**
 * Hands the edited item's id and new title to the repository.
 */
suspend fun editedItemCoroutine(
	activity: MainActivity,
	id: Long,
	title: String
) {
	// The view model is read on each call, so no repository reference is held.
	val viewModel = activity.viewModel
	viewModel.repository.updateTitle(id, title)
}
