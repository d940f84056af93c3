/*
 * Undoes an overlay removal by adding the saved overlay back to the manager's view container and
 * list, then notifying the manager's listener.
 */
package app.studio.listeners

import android.view.View
import collections.ListUtils
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayObject

/** Puts a removed overlay back at its former position. */
class RestoreOverlayClickListener(
    val activity: StudioEditActivity,
    val position: Int,
    val removedOverlay: OverlayObject
) : View.OnClickListener {
    override fun onClick(v: View) {
        val presenter = activity.presenter
        presenter.pausePlayback()
        val manager = presenter.overlayManager!!
        manager.addToContainer(removedOverlay)
        // The index must be within 0 to the list size or this throws; the sort that follows
        // decides the final order.
        manager.overlays.add(position, removedOverlay)
        ListUtils.sort(manager.overlays)
        // Selection is restored only if the restored overlay was the previously selected one.
        if (manager.previous == removedOverlay) manager.setSelected(removedOverlay)
        manager.listener?.onOverlayAdded(manager.selected, manager.overlays)
    }
}
