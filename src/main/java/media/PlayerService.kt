package media

import a3.e2
import android.content.Context

/**
 * A service for managing the media playback required for the application.
 */
interface PlayerService {
    /**
     * Must run before prepare, pause or release, which rely on what it sets up. Returns the player
     * it builds.
     */
    fun initialize(context: Context): e2
    fun prepare(url: String)
    fun pause()
    fun release()
}
