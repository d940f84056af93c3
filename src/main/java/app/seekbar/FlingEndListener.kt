package app.seekbar

import androidx.dynamicanimation.animation.DynamicAnimation
import com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar.VideoSeekBarFramesView

internal class FlingEndListener(private val seekBarFramesView: VideoSeekBarFramesView): DynamicAnimation.OnAnimationEndListener{
    public override fun onAnimationEnd(animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float)
    {
        // Canceled or not, reports the container's final x as the user's new position.
        val newPosition = seekBarFramesView.xToPosition(seekBarFramesView.movableFrameLineContainer.x)

        seekBarFramesView.seekBarListener?.onPositionChanged(true, newPosition)
    }
}
