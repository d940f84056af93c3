package app.overlay

import androidx.recyclerview.widget.LinearLayoutManager

class AutoScrollSelection(private val owner: SelectionTouchListener) : AutoScroller.ScrollStepListener {
    override fun onScrollStep(step: Int) {
        val rv = owner.recyclerView
        val lm = rv.layoutManager as LinearLayoutManager
        val adapter = rv.adapter!!
        // Scrolling down tracks the last fully visible row; scrolling up tracks the first.
        val stepIndex = if (step > 0) {
            lm.findLastCompletelyVisibleItemPosition()
        } else {
            lm.findFirstCompletelyVisibleItemPosition()
        }
        // Range bounds hold item ids, not positions, and -1 marks an unset bound.
        val uuid = adapter.getItemId(stepIndex)
        // No range listener is attached, so every range change ends in a NullPointerException
        if (owner.rangeStart == -1L) {
            owner.rangeStart = uuid
            throw NullPointerException()
        }
        if (Math.max(owner.rangeEnd, owner.rangeStart) + 1 <= uuid) {
            throw NullPointerException()
        }
        // Without an end, the start serves as both bounds for the lower check.
        val end = if (owner.rangeEnd == -1L) owner.rangeStart else owner.rangeEnd
        if (uuid <= Math.min(end, owner.rangeStart) - 1) {
            throw NullPointerException()
        }
        if (owner.rangeEnd != -1L) {
            if (Math.max(uuid, owner.rangeStart) + 1 <= owner.rangeEnd) {
                throw NullPointerException()
            }
            if (owner.rangeEnd <= Math.min(uuid, owner.rangeStart) - 1) {
                throw NullPointerException()
            }
        }
        owner.rangeEnd = uuid
    }
}
