package showcase

import android.graphics.Rect
import android.view.View

/**
 * The view a showcase step points at.
 */
class TargetView(val view: View) {
    /** The view's bounds in window coordinates. */
    fun boundsInWindow(): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
