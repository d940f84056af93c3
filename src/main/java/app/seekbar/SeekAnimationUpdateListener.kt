/*
 * Moves the frame line during playback from a ValueAnimator. Each frame shifts the line container
 * by the change in animated value, and the animation stops when playback pauses or the end is
 * reached. The previous value lives in a shared Ref.FloatRef, so the step carries across
 * callbacks.
 */
package app.seekbar

import android.animation.ValueAnimator
import com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar.VideoSeekBarFramesView
import kotlin.jvm.internal.Ref
import logging.Logger

internal class SeekAnimationUpdateListener(
    private val lastAnimatedValue: Ref.FloatRef,
    private val seekBarFramesView: VideoSeekBarFramesView,
    private val endX: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator)
    {
        val animatedValue = valueAnimator.animatedValue as Float
        // Example: a previous value of 10.0 and a current value of 12.5 give a diff of 2.5.
        val diff = animatedValue - lastAnimatedValue.element
        lastAnimatedValue.element = animatedValue

        // The position is read before this frame's move and is reported as not from the user.
        val newPosition = seekBarFramesView.xToPosition(seekBarFramesView.movableFrameLineContainer.x)

        seekBarFramesView.seekBarListener?.onPositionChanged(false, newPosition)

        when {
            !seekBarFramesView.isPlaying -> {

                Logger.FOREST.debug("Paused")

                seekBarFramesView.stopPlaybackAnimation()

            }

            seekBarFramesView.isPlaying && newPosition < seekBarFramesView.endPosition -> {
                seekBarFramesView.movableFrameLineContainer.x = seekBarFramesView.movableFrameLineContainer.x + diff

                // This checks one step ahead. At x 100 with diff -5 and endX 92, x becomes 95, and
                // 95 - 5 = 90 <= 92, so completion fires.
                if (seekBarFramesView.movableFrameLineContainer.x + diff <= endX) {

                    Logger.FOREST.debug("Completed")
                    seekBarFramesView.stopPlaybackAnimation()

                    seekBarFramesView.seekBarListener?.onCompleted()
                }
            }
            newPosition >= seekBarFramesView.endPosition -> {
                Logger.FOREST.debug("Completed")

                seekBarFramesView.stopPlaybackAnimation()

                seekBarFramesView.seekBarListener?.onCompleted()
            }
        }

        // The view is redrawn on every frame, whichever branch ran.
        seekBarFramesView.invalidate()
    }

}
