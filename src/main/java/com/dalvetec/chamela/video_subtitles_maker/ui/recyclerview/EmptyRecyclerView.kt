package com.dalvetec.chamela.video_subtitles_maker.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.RecyclerItemListener

/**
 * RecyclerView that shows emptyView while its adapter has no rows, and reports row taps and long
 * presses to itemListener.
 */
class EmptyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    var emptyView: View? = null
        set(value) {
            field = value
            checkIfEmpty()
        }
    var itemListener: RecyclerItemListener? = null

    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val position = positionUnder(e)
            if (position == NO_POSITION) itemListener?.onReset() else itemListener?.onItemClick(position)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val position = positionUnder(e)
            if (position != NO_POSITION) itemListener?.onItemLongClick(position)
        }
    })

    init {
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                return false
            }
        })
    }

    private fun positionUnder(e: MotionEvent): Int {
        val child = findChildViewUnder(e.x, e.y) ?: return NO_POSITION
        return getChildAdapterPosition(child)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        checkIfEmpty()
    }

    fun checkIfEmpty() {
        val empty = (adapter?.itemCount ?: 0) == 0
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
