// Stand-in for ExoPlayer 2.18.5's SimpleExoPlayer (obfuscated a3.e2): every call hands on to the
// inner player b, which plays through android.media.MediaPlayer.
package a3

import android.view.Surface

class e2(builder: a0_2) {
    @JvmField
    val b = l0_2(builder.context)

    /** The inner player is built in the constructor, so there is nothing left to wait for. */
    fun g() {}

    /** setPlayWhenReady */
    fun X(playWhenReady: Boolean) {
        g()
        b.setPlayWhenReady(playWhenReady)
    }

    /** seekTo(positionMs, seekCommand) */
    fun d(seekCommand: Int, positionMs: Long) {
        g()
        b.seekTo(positionMs)
    }

    /** seekTo(positionMs) */
    fun u(positionMs: Long) {
        g()
        b.seekTo(positionMs)
    }

    /** isPlaying */
    fun c0(): Boolean = b.isPlaying

    val currentPosition: Long
        get() = b.currentPosition

    val duration: Long
        get() = b.duration

    var volume: Float
        get() = b.volume
        set(value) {
            b.volume = value
        }

    fun setVideoSurface(surface: Surface?) = b.setVideoSurface(surface)
}
