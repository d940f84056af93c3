/*
 * When the dialog is dismissed with the shared flag set, resets the flag and submits an empty
 * overlay list. Confirming does nothing.
 */
package app.studio.listeners

import app.dialog.DialogCallback
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import kotlin.jvm.internal.Ref

class OverlayListClearer(
	private val flagRef: Ref.BooleanRef,
	private val activity: StudioEditActivity
) : DialogCallback {
	override fun onConfirm() {}

	override fun onDismiss() {
		if (flagRef.element) {
			flagRef.element = false
			activity.overlayViewListAdapter.submitList(emptyList())
		}
	}
}
