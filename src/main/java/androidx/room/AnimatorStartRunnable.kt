/*
 * Type 1 starts the animator of a seek bar frames view if it has one. Any other type counts down a
 * CodecCallback's pending flushes under its lock. When the count reaches zero the callback is
 * flushed, and when it goes below zero an IllegalStateException is recorded instead.
 */
package androidx.room

import codec.CodecCallback
import com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar.VideoSeekBarFramesView

// Runs one of several posted actions, picked by type.
class AnimatorStartRunnable(val type: Int, val target: Any) : Runnable {

    override fun run() {
        when (type) {
            1 -> {
                val animator = (target as VideoSeekBarFramesView).animator
                if (animator != null) {
                    animator.start()
                }
            }
            else -> {
                val callback = target as CodecCallback
                synchronized(callback.lock) {
                    if (!callback.shutDown) {
                        // Nothing changes once shutDown is set; otherwise a count of 1 becomes 0
                        // and flushInternal runs, and a count of 0 becomes -1 and the exception is
                        // set.
                        val remaining = --callback.pendingFlushCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                callback.setInternalException(IllegalStateException())
                            } else {
                                callback.flushInternal()
                            }
                        }
                    }
                }
            }
        }
    }
}
