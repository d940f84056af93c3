package app.overlay

import androidx.recyclerview.widget.LinearLayoutManager

class AutoScrollSelection(private val owner: SelectionTouchListener) : AutoScroller.ScrollStepListener {
    override fun onScrollStep(direction: Int) {
        val rv = owner.recyclerView
        val lm = rv.layoutManager as LinearLayoutManager
        val adapter = rv.adapter!!
        // Scrolling down tracks the last fully visible row; scrolling up tracks the first.
        val position = if (direction > 0) {
            lm.findLastCompletelyVisibleItemPosition()
        } else {
            lm.findFirstCompletelyVisibleItemPosition()
        }
        // Range bounds hold item ids, not positions, and -1 marks an unset bound.
        val itemId = adapter.getItemId(position)
        // The first step fixes the start; each step then moves the end to the tracked row.
        if (owner.rangeStart == -1L) {
            owner.rangeStart = itemId
        }
        owner.rangeEnd = itemId
    }
}
