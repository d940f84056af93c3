/*
 * Feeds each frame value of a fling animation to the seek bar view, so the frame line follows the
 * fling's x.
 */
package app.seekbar

import androidx.dynamicanimation.animation.DynamicAnimation
import com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar.VideoSeekBarFramesView

internal class FlingUpdateListener(private val seekBarFramesView: VideoSeekBarFramesView) : DynamicAnimation.OnAnimationUpdateListener
{
    public override fun onAnimationUpdate(animation: DynamicAnimation<*>, value: Float, velocity: Float) {
        seekBarFramesView.moveFrameLineTo(value)
    }
}
