package com.dalvetec.chamela.video_subtitles_maker.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import app.billing.ClickHandler
import app.seekbar.SeekBarListener

/**
 * The player's play/pause control. A click toggles playback through the listener's
 * onPlayPauseClicked, which the editor's presenter answers by flipping the player's state.
 */
class VideoControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var seekBarListener: SeekBarListener? = null
    private val playButton = ImageButton(context)

    init {
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        playButton.setOnClickListener(ClickHandler(2, this))
        setPlaying(false)
    }

    fun onControlClicked() {
        seekBarListener?.onPlayPauseClicked()
    }

    /** Shows pause while playing, play otherwise. */
    fun setPlaying(playing: Boolean) {
        playButton.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }
}
