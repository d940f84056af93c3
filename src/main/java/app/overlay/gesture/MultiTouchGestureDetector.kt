package app.overlay.gesture

import android.content.Context
import android.view.ViewConfiguration
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayView

/**
 * Holds gesture state and the listener only. Its public fields are written from outside, and it
 * computes nothing from events itself.
 */
class MultiTouchGestureDetector(
    context: Context,
    listener: OverlayView.OverlayGestureListener
) {
    val listener: GestureListener
    var focusX = 0f
    var focusY = 0f
    var prevFocusX = 0f
    var prevFocusY = 0f
    var currSpan = 0f
    var prevSpan = 0f
    var currAngle = 0f
    var prevAngle = 0f
    var inProgress = false// True if a gesture is currently in progress.

    /**
     * Captured whenever the pointer set changes. Together with the slop values, they decide when a
     * gesture begins.
     */
    var startSpan = 0f
    var startFocusX = 0f
    var startFocusY = 0f
    val spanSlopSquared: Int
    val spanSlop: Int

    interface GestureListener {
        /**
         * Called when the focal point of the gesture moves.
         */
        fun onTranslate(detector: MultiTouchGestureDetector)

        /**
         * Called when the span between the touch points changes.
         */
        fun onScale(detector: MultiTouchGestureDetector)

        /**
         * Called when the angle between the touch points changes.
         */
        fun onRotate(detector: MultiTouchGestureDetector)

        /**
         * Called when the gesture has begun.
         */
        fun onBegin()

        /**
         * Called when the gesture has ended.
         */
        fun onEnd()
    }

    /**
     * Builds an instance of this class.
     *
     * @param context  A [Context] used to read the touch slop
     * @param listener A [GestureListener] as an event listener.
     */
    init {
        this.listener = listener
        val cfg = ViewConfiguration.get(context)
        val touchSlop = cfg.scaledTouchSlop
        // Compared with the squared focus distance, so no square root is needed. A slop of 8 px
        // gives 64.
        spanSlopSquared = touchSlop * touchSlop
        // The span must change by twice the touch slop: 8 px gives 16.
        spanSlop = touchSlop * 2
    }

    /**
     * A convenience class that implements the begin and end callbacks of
     * [MultiTouchGestureDetector.GestureListener] as no-ops.
     */
    abstract class SimpleGestureListener : GestureListener {
        /**
         * Final no-ops, so subclasses implement only translate, scale and rotate.
         */
        final override fun onBegin() {}
        final override fun onEnd() {}
    }

    companion object
}
