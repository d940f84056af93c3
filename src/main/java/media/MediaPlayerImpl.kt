/*
 * Wraps a player that PlayerServiceImpl creates when this object is built; preparing, pausing and
 * releasing go through the service, and the rest goes to the returned player. setMediaUri stores
 * the uri that videoInfo reads later and clears the started flag. After each player call, the
 * registered callbacks are told in the order they were added.
 */
package media

import a3.e2
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.Surface
import com.dalvetec.chamela.video_subtitles_maker.model.VideoInfo

/**
 * The editor's player: PlayerService builds it and prepares each uri; playback goes through the
 * player it returns.
 */
class MediaPlayerImpl(private val context: Context) : MediaPlayerApi {
    private val playerService: PlayerService = PlayerServiceImpl()
    val player: e2 = playerService.initialize(context)
    private val callbacks = mutableListOf<PlaybackCallbacks>()
    /**
     * Null until setMediaUri is called.
     */
    private var uri: Uri? = null
    private var started = false

    override fun setMediaUri(uri: Uri) {
        this.uri = uri
        // The next play() after a new uri reports onStart again.
        started = false
        playerService.prepare(uri.toString())
    }

    override fun play() {
        player.X(true)
        // started is read before it is set, so the first play after setMediaUri sends onStart and
        // later plays send onResume, including plays after pause.
        callbacks.forEach { if (started) it.onResume() else it.onStart() }
        started = true
    }

    override fun pause() {
        playerService.pause()
        callbacks.forEach { it.onPause() }
    }

    /**
     * Releases the player; it cannot play again afterwards.
     */
    override fun stop() {
        playerService.release()
        callbacks.forEach { it.onStop() }
    }

    override fun seekTo(position: Long) = player.u(position)

    override fun setVolume(volume: Float) {
        player.volume = volume
    }

    override val isPlaying: Boolean
        get() = player.c0()

    override val duration: Long
        get() = player.duration

    override val currentPosition: Long
        get() = player.currentPosition

    /**
     * Read from the current uri's metadata; a missing value reads as 0.
     */
    override val videoInfo: VideoInfo
        get() {
            // The finally block releases the retriever even when setDataSource throws.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                // A missing or non-numeric value reads as 0, so a video with no rotation tag gives
                // rotation 0.
                fun read(key: Int) = retriever.extractMetadata(key)?.toLongOrNull() ?: 0L
                return VideoInfo(
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt(),
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt(),
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toInt(),
                    read(MediaMetadataRetriever.METADATA_KEY_DURATION)
                )
            } finally {
                retriever.release()
            }
        }

    override fun addListener(listener: PlaybackCallbacks) {
        // Nothing checks for duplicates, so a listener added twice gets every event twice.
        callbacks.add(listener)
    }

    override fun setVideoSurface(surface: Surface?) = player.setVideoSurface(surface)
}
