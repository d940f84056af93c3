package app.overlay.touch

import android.os.AsyncTask
import com.dalvetec.chamela.video_subtitles_maker.model.OverlayTextSaveLightModel

/**
 * Rebuilds a project's saved text overlays in the manager. The views are made in onPostExecute,
 * on the main thread, since they join the container.
 */
@Suppress("DEPRECATION")
class OverlayDecoder(
    private val decoded: List<OverlayTextSaveLightModel>,
    private val manager: OverlayManager
) : AsyncTask<Void, Void, List<OverlayTextSaveLightModel>>() {

    override fun doInBackground(vararg params: Void?): List<OverlayTextSaveLightModel> =
        decoded.sortedBy { it.startTime }

    override fun onPostExecute(result: List<OverlayTextSaveLightModel>) {
        // The screen may have closed while the list was prepared.
        if (manager.container.get() == null) return
        result.forEach { model ->
            val overlay = manager.createTextOverlay(model.text, model.startTime, model.endTime)
            overlay.scaleX = model.scaleX
            overlay.scaleY = model.scaleX
            overlay.rotation = model.rotation
            overlay.pivotX = model.pivotX
            overlay.pivotY = model.pivotY
            overlay.translationX = model.translationX
            overlay.translationY = model.translationY
            overlay.textView?.setTextColor(model.textColor)
            manager.addToContainer(overlay)
            manager.overlays.add(overlay)
        }
        manager.overlays.sort()
        // Shows the overlays that start at 0 and tells the listener about the list.
        manager.resetVisibility()
    }
}
