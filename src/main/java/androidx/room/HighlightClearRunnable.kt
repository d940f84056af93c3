/*
 * Type 3 clears an OverlayView's highlight and invalidates it so it redraws, type 4 hands off to
 * its target, and any other type does nothing.
 */
package androidx.room

import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayView

// Runs one of several posted actions, picked by type.
class HighlightClearRunnable(val type: Int, val target: Any) : Runnable {

    override fun run() {
        when (type) {
            3 -> {
                val overlay = target as OverlayView
                overlay.highlighted = false
                overlay.invalidate()
            }
            4 -> (target as com.google.android.exoplayer2.ui.b_2).c()
        }
    }
}
