package app.player.listener

import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.player.CustomExoPlayerView
import com.google.android.exoplayer2.ui.b_2

/**
 * PlayerVisibilityListener handles visibility changes in the player's controller view.
 */
class PlayerVisibilityListener(private val playerView: CustomExoPlayerView) : b_2.d_2 {

    /**
     * Hides the buffer view once the controller view becomes visible.
     * @param visibility: The visibility state of the controller view.
     */
    override fun f(visibility: Int) {
        // Runs only while the buffer flag is set. Clearing the flag means later controller
        // visibility changes leave the buffer view alone.
        if (visibility == View.VISIBLE && playerView.playerViewShowBuffer) {
            playerView.bufferView.visibility = View.GONE
            playerView.playerViewShowBuffer = false
        }
    }

}
