package media

import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.model.PlaybackEvent
import com.dalvetec.chamela.video_subtitles_maker.model.PlaybackState
import di.AppComponentImpl
import a3.e2
import logging.Logger

/**
 * Controller for handling and notifying playback operations.
 */
class MediaController : PlaybackCallbacks {
    
    val listeners = mutableListOf<PlaybackListener>()
    lateinit var mediaPlayer: MediaPlayerApi

    /**
     * The ExoPlayer-like player that mediaPlayer plays through, for calls in its own terms.
     */
    val player: e2
        get() = (mediaPlayer as MediaPlayerImpl).player
    @JvmField
    var playing: Boolean = true

    init {
        // The cast throws unless ApplicationClass already holds an AppComponentImpl, so the
        // component must exist before any controller is created.
        mediaPlayer =
            (ApplicationClass.applicationComponent as AppComponentImpl).mediaPlayerProvider.get()
        // Registers for playback callbacks, whose overrides below do nothing.
        mediaPlayer.addListener(this)
        Logger.FOREST.debug("MediaController created")
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onStart() {
    }

    val duration: Long
        get() = mediaPlayer.duration

    /**
     * Dispatch a new event to all listeners.
     */
    fun dispatchEvent(event: PlaybackEvent) {
        // Listeners run in the order they were added, on the caller's thread.
        listeners.forEach { it.onEvent(event) }
    }

    /**
     * The player behind this controller, read for its video info.
     */
    fun state(): MediaPlayerApi = mediaPlayer

    fun setPlaying(value: Boolean) {
        // Returns early when the player already matches, so no duplicate event is dispatched.
        if (value == mediaPlayer.isPlaying) return

        if (value) {
            mediaPlayer.play()
            dispatchEvent(PlaybackEvent(PlaybackState.PLAY))
        } else {
            mediaPlayer.pause()
            dispatchEvent(PlaybackEvent(PlaybackState.PAUSED))
        }
    }

    /**
     * Listener for playback events.
     */
    fun interface PlaybackListener {
        fun onEvent(playbackEvent: PlaybackEvent)
    }
}
