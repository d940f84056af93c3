package app.studio.listeners

import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity

/**
 * Hands the edited item's id and hash to the repository.
 */
suspend fun editedItemCoroutine(
	activity: MainActivity,
	id: Long,
	hash: String
) {
	// Settings are read on each call, so no repository reference is held.
	val settings = activity.settings
	settings.repository.updateTitle(id, hash)
}
