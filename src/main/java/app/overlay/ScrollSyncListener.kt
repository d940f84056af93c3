/*
 * On each auto-scroll step, upward movement moves the selection to the screen origin. Downward
 * movement moves it to the active view's bottom-right corner in screen coordinates, and a zero
 * direction does nothing.
 */
package app.overlay

class ScrollSyncListener(private val owner: OverlaySelection) : AutoScroller.ScrollStepListener{
    override fun onScrollStep(direction: Int) {
        when {
            direction < 0 -> owner.move(0f, 0f)
            direction > 0 -> {
                val textView = owner.view

                val location = owner.location
                textView.getLocationOnScreen(location)

                val x = (location[0] + textView.width).toFloat()
                val y = (location[1] + textView.height).toFloat()

                owner.move(x, y)
            }
        }
    }
}
