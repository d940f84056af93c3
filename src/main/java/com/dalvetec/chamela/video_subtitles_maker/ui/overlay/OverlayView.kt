/*
 * Moves, scales and rotates the selected text overlay, which the manager supplies; touches reach
 * OverlayTouchListener, set in init. MultiTouchGestureDetector reports each gesture step to
 * OverlayGestureListener, which applies the change since the previous step to manager.selected.
 * With no manager or no selection, gestures change nothing. A gesture's start sets highlighted and
 * a fling sets isFlinging; either one makes dispatchDraw draw the frame and centre lines, and each
 * schedules a runnable 300 ms later.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.room.DispatchRunnable
import androidx.room.HighlightClearRunnable
import app.overlay.gesture.MultiTouchGestureDetector
import app.overlay.touch.OverlayManager
import app.overlay.touch.OverlayTouchListener

/**
 * Container of the text overlays, laid over the video. Drags, pinches and twists (on an overlay or
 * on the free area) move, scale and rotate the selected overlay; while a gesture runs, a frame with
 * centre lines is drawn.
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The studio activity assigns it; while it is null, gestures have no target.
     */
    var manager: OverlayManager? = null
    var isFlinging = false
    var highlighted = false

    val multiTouchGestureDetector = MultiTouchGestureDetector(context, OverlayGestureListener())
    val gestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            isFlinging = true
            invalidate()
            // Returning true consumes the fling.
            postDelayed(DispatchRunnable(2, this@OverlayView), FRAME_MS)
            return true
        }
    })
    val touchListener = OverlayTouchListener(this)

    private val framePaint = Paint().apply {
        color = Color.YELLOW
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    init {
        setWillNotDraw(false)
        setOnTouchListener(touchListener)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the frame lies on top of the overlays.
        super.dispatchDraw(canvas)
        if (highlighted || isFlinging) {
            val w = width.toFloat()
            val h = height.toFloat()
            canvas.drawRect(0f, 0f, w, h, framePaint)
            canvas.drawLine(w / 2f, 0f, w / 2f, h, framePaint)
            canvas.drawLine(0f, h / 2f, w, h / 2f, framePaint)
        }
    }

    inner class OverlayGestureListener : MultiTouchGestureDetector.GestureListener {
        private val target get() = manager?.selected

        override fun onTranslate(detector: MultiTouchGestureDetector) {
            target?.apply {
                // Adds only the focus movement since the last event, so repeated events add up to
                // the whole drag.
                translationX += detector.focusX - detector.prevFocusX
                translationY += detector.focusY - detector.prevFocusY
            }
        }

        override fun onScale(detector: MultiTouchGestureDetector) {
            // Avoids dividing by a zero span.
            if (detector.prevSpan <= 0f) return
            // A span going from 200 to 220 gives a factor of 1.1, applied to both axes.
            val factor = detector.currSpan / detector.prevSpan
            target?.apply {
                scaleX *= factor
                scaleY *= factor
            }
        }

        override fun onRotate(detector: MultiTouchGestureDetector) {
            var delta = detector.currAngle - detector.prevAngle
            // Angles run from 0 to 360, so crossing 0 must not spin the overlay a whole turn.
            if (delta > 180f) delta -= 360f
            // Example: a step from 10 to 350 degrees gives 340, turned into -20; a step from 350
            // to 10 gives -340, turned into +20.
            if (delta < -180f) delta += 360f
            target?.apply { rotation += delta }
        }

        override fun onBegin() {
            highlighted = true
            invalidate()
        }

        override fun onEnd() {
            // The clear is delayed, so the frame stays on screen for a moment after the gesture
            // ends.
            postDelayed(HighlightClearRunnable(3, this@OverlayView), FRAME_MS)
        }
    }

    private companion object {
        const val FRAME_MS = 300L
    }
}
