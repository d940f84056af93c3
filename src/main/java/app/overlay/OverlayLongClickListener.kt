/*
 * On long press, resets the shared selection, makes the pressed view and overlay active and marks
 * the selection as dragging. It then selects the word range around the anchor and stops the parent
 * from intercepting later touches.
 */
package app.overlay

import android.view.View
import android.widget.TextView
import app.overlay.touch.OverlayDataMapper

class OverlayLongClickListener(private val adapter: OverlayAdapter,private val overlay: OverlayDataMapper) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val selection: OverlaySelection? = adapter.selection
        if (selection != null) {
            val targetView = v as TextView

            selection.reset()
            selection.activeView = targetView
            selection.activeId = overlay.uuid
            selection.dragging = true

            val text: CharSequence = targetView.text
            val anchor = selection.anchor
            val range = wordRangeAt(text, anchor, anchor + 1)

            // The start is packed into the high 32 bits and the end into the low 32 bits, and each
            // is masked to 24 bits. For example, 0x0000000500000009 gives start 5 and end 9.
            val start = (range shr 32 and 0xFFFFFFL).toInt()
            val end = (range and 0xFFFFFFL).toInt()

            selection.startIndex = start
            selection.endIndex = end
            selection.select(start, end)

            selection.view.parent.requestDisallowInterceptTouchEvent(true)
        }
        return true
    }
}
