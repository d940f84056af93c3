/*
 * Holds the recycler view and a start and end item id for a range that AutoScrollSelection
 * updates. This listener never intercepts touches, and onTouchEvent only calls the intercept
 * check.
 */
package app.overlay

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.dalvetec.chamela.video_subtitles_maker.ui.recyclerview.EmptyRecyclerView

class SelectionTouchListener(recyclerView: EmptyRecyclerView) : RecyclerView.OnItemTouchListener{
    val recyclerView: RecyclerView = recyclerView
    /**
     * A value of -1 means unset, and AutoScrollSelection fixes the start only while it is still
     * -1.
     */
    var rangeStart: Long = -1
    var rangeEnd: Long = -1

    init {
        val autoScroller: AutoScroller = AutoScroller(recyclerView, AutoScrollSelection(this))
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        onInterceptTouchEvent(rv, e)
    }
}
