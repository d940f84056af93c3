/*
 * Routes clicks on the overlay list to StudioEditActivity's overlay manager, reading it through
 * the presenter on each call. A click reports a text overlay as changed, and a long click pauses
 * playback and selects the overlay. Exceptions inside the try blocks, such as an out-of-range
 * position, are ignored.
 */
package app.studio.listeners

import app.recycler.RecyclerItemListener
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText

class OverlayItemCallback(private val activity: StudioEditActivity) : RecyclerItemListener {
	override fun onItemClick(position: Int) {
		val presenter = activity.presenter
		val manager = presenter.overlayManager!!
		val items = manager.overlays

		try {
			if (!items.isEmpty()) {
				val item = items[position]
				if (item is OverlayText) {
					val listener = manager.listener
					if (listener != null) {
						listener.onOverlayChanged(item)
					}
				}
			}
		} catch (_: Exception) {
		}
	}

	override fun onItemLongClick(position: Int) {
		val presenter = activity.presenter
		// Playback is paused before the lookup, so it stays paused even when the position is
		// invalid.
		presenter.pausePlayback()
		val manager = presenter.overlayManager!!

		try {
			val item = manager.overlays[position]
			manager.selectOverlay(item, true)
		} catch (_: Exception) {
		}
	}

	override fun onReset() {
	}
}
