/*
 * Forwards showcase callbacks for one OverlayText to OverlayManager: next and previous both select
 * it without seeking to its start, the delete button removes it with animation, and a double tap
 * is reported through onOverlayChanged.
 */
package app.overlay.touch

import app.overlay.gesture.OverlayButton
import app.overlay.gesture.OverlayTouchListener
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText

class OverlayTextActionListener(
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
            // Exceptions thrown by the listener are dropped.
            manager.listener?.onOverlayChanged(overlay)
        } catch (e: Exception) {
        }
    }

}
