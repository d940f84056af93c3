/*
 * Connects one OverlayText's showcase touch events to OverlayManager, which attaches it in
 * createTextOverlay. Next and previous clicks both select the overlay with seekToStart false, and
 * the delete button is the only button acted on, removing the overlay.
 */
package app.overlay.touch

import app.overlay.gesture.OverlayButton
import app.overlay.gesture.OverlayTouchListener
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText

class OverlayTextTapListener(
    private val manager: OverlayManager,
    private val overlay: OverlayText
) :
    OverlayTouchListener.ShowCaseListener {
    override fun onShowStart() {}
    override fun onNextClick() {
        manager.selectOverlay(overlay, false)
    }

    override fun onPreviousClick() {
        manager.selectOverlay(overlay, false)
    }

    override fun onButtonClick(button: OverlayButton) {
        if (button === OverlayButton.DELETE_BTN) {
            manager.removeOverlay(overlay)
        }
    }

    override fun onDoubleTap() {
        try {
            // No listener means no call; any Exception it throws is ignored.
            manager.listener?.onOverlayChanged(overlay)
        } catch (e: Exception) {
        }
    }
}
