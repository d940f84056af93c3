// Stand-in for ExoPlayer 2.18.5's PlayerControlView (obfuscated ui.b_2): a play/pause button for
// an a3.e2 player that shows on show(), hides on hide(), and tells each d_2 (VisibilityListener,
// f = onVisibilityChange) when its visibility changes.
package com.google.android.exoplayer2.ui

import a3.e2
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton

class b_2(context: Context) : FrameLayout(context) {
    fun interface d_2 {
        fun f(visibility: Int)
    }

    private val listeners = mutableListOf<d_2>()
    private val playPause = ImageButton(context)
    var player: e2? = null
        set(value) {
            field = value
            updateButton()
        }

    init {
        addView(playPause, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        playPause.setOnClickListener {
            player?.let { it.X(!it.c0()) }
            updateButton()
        }
        visibility = GONE
    }

    fun addVisibilityListener(listener: d_2) {
        listeners.add(listener)
    }

    fun show() = setShown(VISIBLE)

    fun hide() = setShown(GONE)

    /** the posted hide action */
    fun c() = hide()

    private fun setShown(value: Int) {
        if (visibility == value) return
        visibility = value
        updateButton()
        listeners.forEach { it.f(value) }
    }

    private fun updateButton() {
        val playing = player?.c0() == true
        playPause.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }
}
