/*
 * Forwards every global layout pass to the owning selection's update.
 */
package app.overlay

import android.view.ViewTreeObserver

class LayoutChangedListener(private val owner: OverlaySelection) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout()  {
        owner.update()
    }
}
