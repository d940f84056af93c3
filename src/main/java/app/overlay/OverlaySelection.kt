package app.overlay

import android.graphics.Color
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID

/**
 * A word selection inside one row's text of the overlay list: a long press picks the word at
 * anchor, dragging (move) stretches it, and update re-applies it after layout or scrolling.
 * Set as each row text's touch listener: a press marks the anchor, a drag stretches the selection
 * (scrolling the list while the finger is above or below it), lifting the finger ends the drag.
 */
class OverlaySelection(private val list: RecyclerView) : View.OnTouchListener {
    var activeId: UUID? = null
    var activeView: TextView? = null
    var selectedStart = -1
    var selectedEnd = -1
    var dragging = false
    var anchor = 0
    var startIndex = -1
    var endIndex = -1
    val location = IntArray(2)

    /** The text being selected in. */
    val view: TextView get() = activeView!!

    private val scroller = AutoScroller(list, ScrollSyncListener(this))

    private val highlight = BackgroundColorSpan(Color.argb(120, 255, 193, 7))

    /** Highlights start until end of the active text. */
    fun select(start: Int, end: Int) {
        val text = activeView?.text as? Spannable ?: return
        val from = start.coerceIn(0, text.length)
        val to = end.coerceIn(from, text.length)
        text.removeSpan(highlight)
        text.setSpan(highlight, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        selectedStart = from
        selectedEnd = to
    }

    fun reset() {
        (activeView?.text as? Spannable)?.removeSpan(highlight)
        activeView = null
        activeId = null
        dragging = false
        selectedStart = -1
        selectedEnd = -1
        startIndex = -1
        endIndex = -1
    }

    /** Stretches the selection from the first word to the character under the screen point x, y. */
    fun move(x: Float, y: Float) {
        val textView = activeView ?: return
        if (!dragging) return
        textView.getLocationOnScreen(location)
        val offset = textView.getOffsetForPosition(x - location[0], y - location[1])
        select(minOf(startIndex, offset), maxOf(endIndex, offset))
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> anchor = (v as TextView).getOffsetForPosition(event.x, event.y)
            MotionEvent.ACTION_MOVE -> if (dragging) {
                list.getLocationOnScreen(location)
                scroller.setDirection(if (event.rawY < location[1]) -1 else if (event.rawY > location[1] + list.height) 1 else 0)
                move(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                scroller.setDirection(0)
            }
        }
        return false
    }

    fun update() {
        if (selectedStart >= 0) select(selectedStart, selectedEnd)
    }
}

/**
 * The word around start until end in text, packed as start shl 32 or end. Letters and digits make
 * up words.
 */
fun wordRangeAt(text: CharSequence, start: Int, end: Int): Long {
    var from = start.coerceIn(0, text.length)
    var to = end.coerceIn(from, text.length)
    while (from > 0 && text[from - 1].isLetterOrDigit()) from--
    while (to < text.length && text[to].isLetterOrDigit()) to++
    return (from.toLong() shl 32) or to.toLong()
}
