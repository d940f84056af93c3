/*
 * Maps milliseconds to pixels on the strip with seekBar.pixelsPerMs; place turns startMs and endMs
 * into the view's left margin and width. A drag is measured from the range and raw x captured at
 * ACTION_DOWN plus the total finger travel since then, not from per-event steps, so rounding does
 * not pile up. Outside longPressState every touch is returned unhandled. ACTION_CANCEL puts back
 * the range captured at ACTION_DOWN and does not notify the listener.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * The selected overlay's time range on the seek bar's strip. After a long press (longPressState),
 * the next drag moves its start (left edge), its end (right edge) or both (middle); on release the
 * seek bar's listener gets onRangeChanged and the view goes back to showing.
 */
@SuppressLint("ViewConstructor")
class RangeView(private val seekBar: VideoSeekBarFramesView) : View(seekBar.context) {
    var longPressState = false
        set(value) {
            field = value
            invalidate()
        }
    var startMs = 0L
        private set
    var endMs = 0L
        private set
    private var dragStartMs = 0L
    private var dragEndMs = 0L
    private var downRawX = 0f
    private var dragMode = 0
    /**
     * The grab zone at each end for resizing; onDraw marks a quarter of it as the edge bars.
     */
    private val edgePx = 16 * resources.displayMetrics.density
    private val paint = Paint()

    fun show(startMs: Long, endMs: Long) {
        this.startMs = startMs
        this.endMs = endMs
        visibility = VISIBLE
        place()
    }

    /** Lays the view out over startMs..endMs on the strip. */
    fun place() {
        // Before the view sits in a FrameLayout this does nothing, but show has still stored the
        // times.
        val params = layoutParams as? FrameLayout.LayoutParams ?: return
        params.leftMargin = (startMs * seekBar.pixelsPerMs).toInt()
        // Example: pixelsPerMs 0.1, startMs 2000, endMs 5000 give leftMargin 200 and width 300. An
        // empty range still gets 1 px.
        params.width = ((endMs - startMs) * seekBar.pixelsPerMs).toInt().coerceAtLeast(1)
        layoutParams = params
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = if (longPressState) Color.argb(150, 255, 193, 7) else Color.argb(90, 33, 150, 243)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        if (longPressState) {
            paint.color = Color.rgb(255, 193, 7)
            canvas.drawRect(0f, 0f, edgePx / 4, height.toFloat(), paint)
            canvas.drawRect(width - edgePx / 4, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch reach the views below.
        if (!longPressState) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                dragStartMs = startMs
                dragEndMs = endMs
                // Example with width 300 and edgePx 48: x 20 moves the start, x 270 the end, x 150
                // both. On a range narrower than two edges, the start test wins.
                dragMode = when {
                    event.x < edgePx -> MOVE_START
                    event.x > width - edgePx -> MOVE_END
                    else -> MOVE_BOTH
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val pxPerMs = seekBar.pixelsPerMs
                // Keeps the division below from going by zero or a negative scale.
                if (pxPerMs <= 0f) return true
                val end = seekBar.endPosition
                // Example: pxPerMs 0.1 and the finger 50 px right of where it went down give delta
                // 500 ms.
                var delta = ((event.rawX - downRawX) / pxPerMs).toLong()
                when (dragMode) {
                    // Each edge is bounded by the other edge's value from ACTION_DOWN, so start
                    // never passes end; 0 and seekBar.endPosition are the outer limits.
                    MOVE_START -> startMs = (dragStartMs + delta).coerceIn(0L, dragEndMs)
                    MOVE_END -> endMs = (dragEndMs + delta).coerceIn(dragStartMs, end)
                    else -> {
                        // Clamping the shift, not each edge, keeps the length. Example: 1000..4000
                        // with delta -1500 shifts by -1000 to 0..3000.
                        delta = delta.coerceIn(-dragStartMs, end - dragEndMs)
                        startMs = dragStartMs + delta
                        endMs = dragEndMs + delta
                    }
                }
                place()
            }
            MotionEvent.ACTION_UP -> {
                // Also redraws in the showing colour and makes later touches fall through until
                // the next long press.
                longPressState = false
                seekBar.seekBarListener?.onRangeChanged(startMs, endMs)
            }
            MotionEvent.ACTION_CANCEL -> {
                longPressState = false
                show(dragStartMs, dragEndMs)
            }
        }
        return true
    }

    private companion object {
        const val MOVE_START = 1
        const val MOVE_END = 2
        const val MOVE_BOTH = 3
    }
}
