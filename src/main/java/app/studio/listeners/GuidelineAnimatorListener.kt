/*
 * Moves MainActivity's guideline on each animation frame by setting its percent to the animator's
 * current value, which must be a Float or the cast throws.
 */
package app.studio.listeners

import android.animation.ValueAnimator
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity

class GuidelineAnimatorListener(private val activity: MainActivity) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animator: ValueAnimator) {
		val binding = activity.binding
		val value = animator.getAnimatedValue() as Float
		binding.guideline.setGuidelinePercent(value)
	}
}
