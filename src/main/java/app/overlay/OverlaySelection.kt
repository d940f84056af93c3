package app.overlay

import android.graphics.Color
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.TextView
import java.util.UUID

/**
 * A word selection inside one row's text of the overlay list: a long press picks the word at
 * anchor, dragging (move) stretches it, and update re-applies it after layout or scrolling.
 */
class OverlaySelection(val view: View) {
    var activeId: UUID? = null
    var activeView: TextView? = null
    var selectedStart = -1
    var selectedEnd = -1
    var dragging = false
    var anchor = 0
    var startIndex = -1
    var endIndex = -1
    val location = IntArray(2)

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
