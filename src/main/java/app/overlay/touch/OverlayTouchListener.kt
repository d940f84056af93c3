/*
 * Turns touch events on the overlay into gesture callbacks by storing computed values in the
 * overlay's MultiTouchGestureDetector and calling its listener. The active pointers of each event
 * give a focal point, a span from their average spread and an angle from the first pair. A gesture
 * begins once span or focus passes the slop and ends on down, up, cancel or a pointer change;
 * listeners read current minus previous values, and every event then also goes to
 * gestureDetectorCompat.
 */
package app.overlay.touch

import android.view.MotionEvent
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayView

class OverlayTouchListener(private val overlay: OverlayView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The run block lets up and cancel leave early while still reaching gestureDetectorCompat
        // below.
        run {
            val detector = overlay.multiTouchGestureDetector
            val action = event.actionMasked
            val pointerCount = event.pointerCount
            val isUpOrCancel = (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL)
            val isDown = (action == MotionEvent.ACTION_DOWN)
            // End a gesture in progress on down, up or cancel events.
            if (isDown || isUpOrCancel) {
                // Down, up and cancel each close an open gesture first, so a new touch sequence
                // never continues an old one.
                if (detector.inProgress) {
                    detector.listener.onEnd()
                    detector.inProgress = false
                }
                if (isUpOrCancel) {
                    // Start over from a clean state.
                    return@run
                }
            }
            val configChanged = (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_POINTER_DOWN)
            val pointerUp = (action == MotionEvent.ACTION_POINTER_UP)
            // On a pointer-up the lifting pointer is still in the event, so its index is skipped
            // in every sum below.
            val skipIndex = if (pointerUp) event.actionIndex else -1

            // Determine focal point
            var sumX = 0f
            var sumY = 0f
            // Example: three pointers with one lifting are averaged over two; a lone pointer gives
            // its own position and a span of zero.
            val div = if (pointerUp) pointerCount - 1 else pointerCount
            for (i in 0 until pointerCount) {
                if (skipIndex == i) continue
                sumX += event.getX(i)
                sumY += event.getY(i)
            }
            val focusX = sumX / div
            val focusY = sumY / div

            // Determine average deviation from focal point
            var devSumX = 0f
            var devSumY = 0f
            for (i in 0 until pointerCount) {
                if (skipIndex == i) continue
                devSumX += Math.abs(event.getX(i) - focusX)
                devSumY += Math.abs(event.getY(i) - focusY)
            }
            val devX = devSumX / div
            val devY = devSumY / div

            // Span is the average distance between touch points through the focal point;
            // i.e. the diameter of the circle with a radius of the average deviation from
            // the focal point.
            val spanX = devX * 2
            val spanY = devY * 2
            // Example: pointers at (0,0) and (6,8) give deviations 3 and 4, spans 6 and 8, and a
            // span of 10, their actual distance.
            val span = Math.hypot(spanX.toDouble(), spanY.toDouble()).toFloat()

            // Get rotation degrees of the first pair of active pointers
            var rotation = 0f
            run {
                // Only the first pair of non-lifting pointers counts; with fewer than two the
                // rotation stays 0.
                var i = 0
                outer@ while (i < pointerCount) {
                    if (skipIndex != i) {
                        var j = i + 1
                        while (j < pointerCount) {
                            if (skipIndex == j) {
                                j++
                                continue
                            }
                            val x = event.getX(i) - event.getX(j)
                            val y = event.getY(i) - event.getY(j)
                            var r =
                                Math.toDegrees(Math.atan2(y.toDouble(), x.toDouble()))
                            // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder
                            // maps this to 0 up to 360, so -90 becomes 270.
                            r += 360.0
                            r %= 360.0
                            rotation += r.toFloat()
                            break@outer
                        }
                    }
                    i++
                }
            }

            // Dispatch begin/end events as needed.
            // If the pointer configuration has changed, start over.
            val wasInProgress = detector.inProgress
            // A pointer change ends the gesture and resets all baselines, so added or lifted
            // fingers do not show up as a jump in focus, span or angle.
            if (wasInProgress && configChanged) {
                detector.listener.onEnd()
                detector.inProgress = false
            }
            if (configChanged) {
                detector.currSpan = span
                detector.prevSpan = span
                detector.startSpan = span
                detector.focusX = focusX
                detector.prevFocusX = focusX
                detector.startFocusX = focusX
                detector.focusY = focusY
                detector.prevFocusY = focusY
                detector.startFocusY = focusY
                detector.currAngle = rotation
                detector.prevAngle = rotation
            }
            // Begins right after a restart by a pointer change, when span moved more than spanSlop
            // from startSpan, or when the stored focus moved more than the touch slop from its
            // start. Example: slop 8 gives spanSlopSquared 64, so a focus shift of (6,6) scores 72
            // and begins.
            if (!detector.inProgress &&
                (wasInProgress ||
                        Math.abs(span - detector.startSpan) > detector.spanSlop
                        || Math.pow((detector.focusX - detector.startFocusX).toDouble(), 2.0)
                        + Math.pow((detector.focusY - detector.startFocusY).toDouble(), 2.0)
                        > detector.spanSlopSquared)
            ) {
                // Current and previous values are reseeded so the first callbacks measure from the
                // begin point; the start values stay as the slop baseline.
                detector.currSpan = span
                detector.prevSpan = span
                detector.focusX = focusX
                detector.prevFocusX = focusX
                detector.focusY = focusY
                detector.prevFocusY = focusY
                detector.currAngle = rotation
                detector.prevAngle = rotation
                detector.listener.onBegin()
                detector.inProgress = true
            }

            // Handle motion; focal point and span/scale factor are changing.
            if (action == MotionEvent.ACTION_MOVE) {
                detector.currSpan = span
                detector.focusX = focusX
                detector.focusY = focusY
                detector.currAngle = rotation
                if (detector.inProgress) {
                    // A prevSpan of zero, as with one pointer, forces a factor of 1 so onScale is
                    // skipped.
                    val scaleFactor = if (detector.prevSpan > 0) span / detector.prevSpan else 1f
                    if (scaleFactor != 1f) {
                        detector.listener.onScale(detector)
                    }
                    if (detector.currAngle - detector.prevAngle != 0f) {
                        detector.listener.onRotate(detector)
                    }
                    if (detector.focusX - detector.prevFocusX != 0f ||
                        detector.focusY - detector.prevFocusY != 0f
                    ) {
                        detector.listener.onTranslate(detector)
                    }
                }
                // Previous values follow the current ones after every move, so listeners see
                // per-event deltas.
                detector.prevSpan = detector.currSpan
                detector.prevFocusX = detector.focusX
                detector.prevFocusY = detector.focusY
                detector.prevAngle = detector.currAngle
            }
        }

        overlay.gestureDetectorCompat.onTouchEvent(event)
        // Returning true for every event keeps the rest of the event stream coming to this
        // listener.
        return true
    }
}
