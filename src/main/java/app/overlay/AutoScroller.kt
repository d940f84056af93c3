/*
 * Scrolls a RecyclerView continuously while a nonzero direction is set, at a fixed speed scaled by
 * the time elapsed between animation frames. setDirection starts the frame loop only when the
 * direction leaves zero. run then reposts itself every frame until the direction returns to zero,
 * and reports each step to the optional listener.
 */
package app.overlay

import android.view.animation.AnimationUtils
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx

class AutoScroller(private val recyclerView: RecyclerView, private val stepListener: ScrollStepListener?) : Runnable {

    private val pixelsPerSecond = dpToPx(500)
    private var direction = 0
    private var lastFrameTimeMillis: Long = 0

    fun setDirection(newDirection: Int) {
        if (direction == newDirection) return
        if (newDirection != 0 && direction == 0) {
            ViewCompat.postOnAnimation(recyclerView, this)
        }
        direction = newDirection
        lastFrameTimeMillis = AnimationUtils.currentAnimationTimeMillis()
    }

    override fun run() {
        if (direction == 0) return
        val now = AnimationUtils.currentAnimationTimeMillis()
        val dt = (now - lastFrameTimeMillis) * 0.001f
        lastFrameTimeMillis = now
        // For example, if dpToPx(500) gives 1000 px and a frame takes 16 ms, then dy is 16 px down
        // for direction 1 and 16 px up for direction -1.
        val dy = (dt * pixelsPerSecond * direction).toInt()
        recyclerView.scrollBy(0, dy)
        stepListener?.onScrollStep(direction)
        ViewCompat.postOnAnimation(recyclerView, this)
    }

    interface ScrollStepListener {
        fun onScrollStep(direction: Int)
    }
}
