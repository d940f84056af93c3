package app.overlay.gesture

import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayObject
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayView

/**
 * Touch handling of one overlay: a press selects it, a tap on one of its buttons (hit-tested in
 * the overlay's own coordinates while it is in edit) reports that button, a double tap asks for
 * the editor, and every event is handed on to the container, which moves, scales and rotates the
 * selected overlay. The overlay's centre is kept inside videoRect.
 */
class OverlayTouchListener(
    private val videoRect: Rect,
    private val buttons: Map<OverlayButton, RectF>
) : View.OnTouchListener {

    var listener: ShowCaseListener? = null

    private var pressedButton: OverlayButton? = null
    private var doubleTapDetector: GestureDetector? = null

    interface ShowCaseListener {
        fun onShowStart()
        fun onNextClick()
        fun onPreviousClick()
        fun onButtonClick(button: OverlayButton)
        fun onDoubleTap()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val overlay = v as OverlayObject
        val detector = doubleTapDetector ?: GestureDetector(v.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                listener?.onDoubleTap()
                return true
            }
        }).also { doubleTapDetector = it }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedButton = if (overlay.inEdit) {
                    buttons.entries.firstOrNull { it.value.contains(event.x, event.y) }?.key
                } else null
                if (pressedButton != null) return true
                listener?.onShowStart()
                listener?.onNextClick()
            }
            MotionEvent.ACTION_UP -> {
                val button = pressedButton
                if (button != null) {
                    pressedButton = null
                    if (buttons[button]?.contains(event.x, event.y) == true) listener?.onButtonClick(button)
                    return true
                }
            }
        }
        if (pressedButton != null) return true
        detector.onTouchEvent(event)
        val container = v.parent as? OverlayView ?: return true
        // The container works in its own coordinates, which stay still while the overlay moves.
        val inParent = MotionEvent.obtain(event)
        inParent.transform(v.matrix)
        inParent.offsetLocation(v.left.toFloat(), v.top.toFloat())
        container.touchListener.onTouch(container, inParent)
        inParent.recycle()
        keepInside(v)
        return true
    }

    private fun keepInside(v: View) {
        if (videoRect.isEmpty) return
        val centreX = v.left + v.translationX + v.width / 2f
        val centreY = v.top + v.translationY + v.height / 2f
        val maxX = videoRect.width().toFloat()
        val maxY = videoRect.height().toFloat()
        if (centreX < 0f) v.translationX -= centreX
        if (centreX > maxX) v.translationX -= centreX - maxX
        if (centreY < 0f) v.translationY -= centreY
        if (centreY > maxY) v.translationY -= centreY - maxY
    }
}
