/*
 * Forwards every scroll change in the view tree to the owning selection's update.
 */
package app.overlay

import android.view.ViewTreeObserver

class ScrollChangedListener(private val owner: OverlaySelection) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        owner.update()
    }
}
