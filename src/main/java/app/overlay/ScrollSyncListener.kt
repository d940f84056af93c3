package app.overlay

class ScrollSyncListener(private val owner: OverlaySelection) : AutoScroller.ScrollStepListener{
    override fun onScrollStep(step: Int) {
        when {
            // Upward steps send the selection to the origin.
            step < 0 -> owner.move(0f, 0f)
            step > 0 -> {
                val tv = owner.view

                val p = owner.location
                // Fills the reused location array with screen coordinates; the move target is the
                // view's bottom-right corner.
                tv.getLocationOnScreen(p)

                val x = (p[0] + tv.width).toFloat()
                val y = (p[1] + tv.height).toFloat()

                owner.move(x, y)
            }
        }
    }
}
