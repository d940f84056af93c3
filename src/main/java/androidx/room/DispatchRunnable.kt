package androidx.room

import android.os.Bundle

import app.dialog.ProcessingDialogFragment

import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayView

/** Runs one of several posted actions on [target]; [kind] selects which one. */
class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    /**
     * kind 1 shows the processing dialog, and any other value ends a fling on an OverlayView.
     */
    override fun run() {
        // Each branch casts target, so a target that does not match kind throws
        // ClassCastException.
        when (kind) {
            1 -> {
                val owner = (target as StudioEditActivity)
                owner.attachedDialog = ProcessingDialogFragment().apply {
                    // Arguments are set before show() so the dialog can read EXTRA_HINT when it is
                    // created.
                    arguments = Bundle().apply {
                        putString("EXTRA_HINT", owner.getString(R.string.save_captions))
                    }
                    show(owner.supportFragmentManager, "video_processing_dialog")
                }
            }
            else -> {
                val view = (target as OverlayView)
                // Clearing the flag before invalidate() makes the next draw use the non-flinging
                // state.
                view.isFlinging = false
                view.invalidate()
            }
        }
    }
}
