/*
 * Turns touches on the frames seek bar into drags, flings and position reports, and keeps all
 * gesture state on the given VideoSeekBarFramesView. Every event reaches the view's gesture
 * detector first. DOWN cancels any running fling and starts a velocity tracker, and MOVE shifts
 * the frame line. UP either launches a FlingAnimation wired to the view's fling listeners or
 * reports the final position at once. The tracker and velocity are cleared after UP and CANCEL, so
 * each gesture starts fresh.
 */
package app.seekbar

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar.VideoSeekBarFramesView
import kotlin.math.abs
import logging.Logger

internal class SeekBarTouchListener(private val seekBarFramesView: VideoSeekBarFramesView) : View.OnTouchListener
{
    public override fun onTouch(view: View, event: MotionEvent): Boolean {


        // The detector also sees events that are skipped below during a range long-press.
        seekBarFramesView.gestureDetector.onTouchEvent(event)

        // While the range view is visible and long-pressed, the frame line is not moved, yet the
        // event is still consumed by the final return.
        if (!(seekBarFramesView.rangeView?.longPressState == true && seekBarFramesView.rangeView?.visibility == View.VISIBLE)) {
            when (event.action)
            {
                MotionEvent.ACTION_DOWN ->
                {
                    Logger.FOREST.debug("DOWN")
                    // Stopping a running fling lets a new touch take over the line; UP stores the
                    // animation here so it can be cancelled.
                    seekBarFramesView.flingAnimation?.cancel()
                    seekBarFramesView.flingAnimation = null

                    seekBarFramesView.velocity = 0F

                    // An existing tracker is cleared and reused; UP and CANCEL recycle it and set
                    // it to null.
                    if (seekBarFramesView.velocityTracker == null)
                    {
                        seekBarFramesView.velocityTracker = VelocityTracker.obtain()
                    } else
                    {
                        seekBarFramesView.velocityTracker!!.clear()
                    }

                    seekBarFramesView.touchDownRawX = event.rawX
                    seekBarFramesView.touchDownX = event.x

                    seekBarFramesView.seekBarListener?.onTouchDown()

                    // Right after the press, rawX equals touchDownRawX, so this offset is zero. In
                    // MOVE and UP it shifts x by the screen distance moved since the press before
                    // the tracker records it.
                    event.offsetLocation(event.rawX - seekBarFramesView.touchDownRawX, 0F)
                    seekBarFramesView.velocityTracker?.addMovement(event)

                    return true
                }


                MotionEvent.ACTION_MOVE ->
                {
                    Logger.FOREST.debug("MOVE")

                    // Example: pressed at x 40 and now at 55, with the container at 200, the line
                    // is moved toward 215.
                    val diff = event.x - seekBarFramesView.touchDownX

                    seekBarFramesView.moveFrameLineTo(seekBarFramesView.movableFrameLineContainer.x + diff)

                    event.offsetLocation(event.rawX - seekBarFramesView.touchDownRawX, 0F)
                    seekBarFramesView.velocityTracker?.addMovement(event)

                    return true
                }

                MotionEvent.ACTION_UP ->
                {
                    Logger.FOREST.debug("UP")
                    if (seekBarFramesView.velocityTracker != null) {
                        event.offsetLocation(event.rawX - seekBarFramesView.touchDownRawX, 0F)
                        seekBarFramesView.velocityTracker?.addMovement(event)

                        val currentVelocityMax = seekBarFramesView.maxFlingVelocity
                        // Velocity is measured in velocityUnits and capped at maxFlingVelocity.
                        seekBarFramesView.velocityTracker!!.computeCurrentVelocity(
                            seekBarFramesView.velocityUnits, currentVelocityMax
                        )

                        seekBarFramesView.velocity = seekBarFramesView.velocityTracker!!.xVelocity
                        seekBarFramesView.dragDistanceX = event.rawX - seekBarFramesView.touchDownRawX
                        Logger.FOREST.debug("Direction = ${seekBarFramesView.dragDistanceX} velocity = ${seekBarFramesView.velocity}")
                        // This caps the speed at ten times the drag distance and takes the drag's
                        // sign. A 30 px drag with a tracker speed of -800 gives 300.
                        if (abs(
                                seekBarFramesView.velocity
                            ) > abs(seekBarFramesView.dragDistanceX * 10)
                        ) {
                            seekBarFramesView.velocity = seekBarFramesView.dragDistanceX * 10
                        }

                    }
                    seekBarFramesView.velocityTracker?.recycle()
                    seekBarFramesView.velocityTracker = null

                    // A null smoothSeekAnimation counts as off. Without a fling, the position is
                    // reported at once as user-initiated.
                    if (abs(seekBarFramesView.velocity) > seekBarFramesView.minFlingVelocity && AppPreferences.smoothSeekAnimation == true) {

                        // The fling starts at the container's current x and stays within minLineX
                        // and maxLineX. Its listeners move the line on each frame and report the
                        // position when it ends.
                        val value = FloatValueHolder(seekBarFramesView.movableFrameLineContainer.x)
                        val flingAnimation = seekBarFramesView.let {
                            FlingAnimation(value).setStartVelocity(it.velocity).setMaxValue(
                                it.maxLineX
                            ).setMinValue(it.minLineX).setMinimumVisibleChange(
                                DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS

                            ).setFriction(it.flingFriction)
                        }

                        flingAnimation.addUpdateListener(seekBarFramesView.flingUpdateListener)
                        flingAnimation.addEndListener(seekBarFramesView.flingEndListener)

                        flingAnimation.start()
                        seekBarFramesView.flingAnimation = flingAnimation
                    } else
                    {
                        val newPosition = seekBarFramesView.xToPosition(seekBarFramesView.movableFrameLineContainer.x)

                        seekBarFramesView.seekBarListener?.onPositionChanged(true, newPosition)
                    }

                    seekBarFramesView.velocity = 0F

                    return true
                }

                // A cancelled gesture drops the tracker without flinging or reporting a position.
                MotionEvent.ACTION_CANCEL ->
                {
                    Logger.FOREST.debug("CANCEL")
                    seekBarFramesView.velocity = 0F
                    seekBarFramesView.velocityTracker?.recycle()
                    seekBarFramesView.velocityTracker = null

                    return true
                }
            }
        }
        // Other actions, and events skipped during a range long-press, are consumed as well.
        return true
    }
}
