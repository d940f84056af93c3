/*
 * Stacks three children in one frame, in drawing order: a full-size SurfaceView, a centred spinner
 * and the full-size controller. It also ties the player's video surface to the SurfaceView's
 * lifetime. If the player is assigned after the surface exists, the setter hands the surface over
 * at once; if the player came first, surfaceCreated does it. surfaceDestroyed detaches it again.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.player

import a3.e2
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.exoplayer2.ui.b_2

/**
 * Shows a player's video with its controls. bufferView spins until the controls first show
 * (PlayerVisibilityListener clears playerViewShowBuffer then); a tap shows or hides the controls.
 */
class CustomExoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SurfaceHolder.Callback {

    private val surfaceView = SurfaceView(context)
    val bufferView: View = ProgressBar(context)
    val controller = b_2(context)
    var playerViewShowBuffer = true

    var player: e2? = null
        set(value) {
            field = value
            controller.player = value
            // Without this check, a player set after surfaceCreated had already fired would never
            // receive the surface.
            if (surfaceView.holder.surface?.isValid == true) value?.setVideoSurface(surfaceView.holder.surface)
        }

    init {
        // Added first, so the spinner and controller draw above the video.
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(bufferView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(controller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        surfaceView.holder.addCallback(this)
    }

    fun setControllerVisibilityListener(listener: b_2.d_2) = controller.addVisibilityListener(listener)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Toggling only on ACTION_UP gives one show or hide per tap. Returning true for every
        // action keeps the gesture coming here until that UP arrives.
        if (event.action == MotionEvent.ACTION_UP) {
            if (controller.visibility == View.VISIBLE) controller.hide() else controller.show()
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun surfaceCreated(holder: SurfaceHolder) {
        player?.setVideoSurface(holder.surface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Clears the player's surface before the holder's surface goes away, so no player keeps
        // one that is being destroyed.
        player?.setVideoSurface(null)
    }
}
