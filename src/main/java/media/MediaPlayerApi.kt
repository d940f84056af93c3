/*
 * Abstracts a player: a URI is loaded, then play, pause, stop, seek and a volume from 0 to 1 drive
 * it, with callbacks and a video surface attachable.
 */
package media

import android.net.Uri
import android.view.Surface
import androidx.annotation.FloatRange
import com.dalvetec.chamela.video_subtitles_maker.model.VideoInfo

interface MediaPlayerApi {

  fun setMediaUri(uri: Uri)

  fun play()

  fun pause()

  fun stop()

  fun seekTo(position: Long)

  fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float)

  val isPlaying: Boolean

  val duration: Long

  val currentPosition: Long

  val videoInfo: VideoInfo

  fun addListener(listener: PlaybackCallbacks)

  fun setVideoSurface(surface: Surface?)
}
