// Stand-in for ExoPlayer 2.18.5's ExoPlayerImpl (obfuscated a3.l0_2): plays the first media
// source through android.media.MediaPlayer. Its fields are the parts PlayerServiceImpl.release()
// tears down one by one.
package a3

import android.content.BroadcastReceiver
import android.content.Context
import android.media.AudioTrack
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.Surface

class l0_2(private val context: Context) {
    private val looper: Looper = Looper.myLooper() ?: Looper.getMainLooper()
    private val mediaPlayer = MediaPlayer()
    private var uri: Uri? = null
    private var prepared = false
    private var released = false
    private var playWhenReady = false
    private var surface: Surface? = null

    /** audio focus manager */
    @JvmField val A = AudioFocus()
    /** stream volume manager */
    @JvmField val B = StreamVolume(context)
    /** audio-becoming-noisy manager */
    @JvmField val z = Noisy()
    /** internal player */
    @JvmField val k = Internal()
    /** listener set */
    @JvmField val l = ListenerSet()
    /** playback info update handler */
    @JvmField val i = HandlerWrapper()
    /** bandwidth meter */
    @JvmField val t = Registry()
    /** analytics collector */
    @JvmField val r = Releasable()
    /** track selector */
    @JvmField val h = Releasable()
    /** session-keeping audio track */
    @JvmField var P: AudioTrack? = null
    /** the surface the player owns */
    @JvmField var R: Surface? = null
    /** current cue group */
    @JvmField var c0: b4.c_2 = b4.c_2.v
    /** playback info */
    @JvmField var i0 = PlaybackInfo(1, 0L, null)

    var volume = 1f
        set(value) {
            field = value
            if (!released) mediaPlayer.setVolume(value, value)
        }

    /** verifyApplicationThread */
    fun E() {
        check(Looper.myLooper() == looper) { "Player is accessed on the wrong thread" }
    }

    /** setMediaSources: the first source's uri becomes the data source. */
    fun w(sources: List<z3.f0_2>) {
        mediaPlayer.reset()
        prepared = false
        uri = sources.firstOrNull()?.mediaItem?.u?.uri
        uri?.let { mediaPlayer.setDataSource(context, it) }
        surface?.let { mediaPlayer.setSurface(it) }
    }

    /** prepare */
    fun f() {
        if (uri == null || prepared || released) return
        mediaPlayer.prepare()
        prepared = true
        i0 = i0.e(3)
        if (playWhenReady) start()
    }

    /** getPlayWhenReady */
    fun M(): Boolean = playWhenReady

    /** stop: playback ends and the player goes idle. */
    fun z(error: Any?) {
        playWhenReady = false
        if (prepared) mediaPlayer.stop()
        prepared = false
        i0 = PlaybackInfo(1, i0.r, i0.b)
    }

    /** removeSurfaceCallbacks */
    fun u() {
        surface = null
    }

    fun setPlayWhenReady(value: Boolean) {
        E()
        playWhenReady = value
        if (!prepared) return
        if (value) start() else if (mediaPlayer.isPlaying) mediaPlayer.pause()
    }

    private fun start() {
        A.e(3, true)
        mediaPlayer.start()
    }

    fun seekTo(positionMs: Long) {
        if (prepared) mediaPlayer.seekTo(positionMs.coerceAtLeast(0L).toInt())
    }

    val isPlaying: Boolean
        get() = prepared && mediaPlayer.isPlaying

    val currentPosition: Long
        get() = if (prepared) mediaPlayer.currentPosition.toLong() else 0L

    val duration: Long
        get() = if (prepared) mediaPlayer.duration.toLong() else 0L

    fun setVideoSurface(surface: Surface?) {
        this.surface = surface
        if (!released) mediaPlayer.setSurface(surface)
    }

    inner class Internal {
        /** release: frees the MediaPlayer; true once it is released. */
        fun y(): Boolean {
            if (!released) {
                released = true
                prepared = false
                mediaPlayer.release()
            }
            return released
        }
    }

    /** Built without audio attributes, the player requests no audio focus, so there is none to update or give up. */
    class AudioFocus {
        /** the player control that hears focus changes */
        @JvmField var c: Any? = null

        /** updateAudioFocus */
        fun e(playbackState: Int, playWhenReady: Boolean) {}

        /** abandonAudioFocus */
        fun a() {}
    }

    class StreamVolume(@JvmField val a: Context) {
        /** the volume-change receiver, when one is registered */
        @JvmField var e: BroadcastReceiver? = null
    }

    // The parts below hold nothing here (no noisy-audio receiver, player listener, pending update,
    // bandwidth meter, analytics or track selector), so releasing them has nothing to do.

    class Noisy {
        fun a() {}
    }

    class ListenerSet {
        /** sendEvent */
        fun e(eventFlag: Int, event: o4.q_2.a_2<Any?>) {}

        /** release */
        fun d() {}
    }

    class HandlerWrapper {
        /** removeCallbacksAndMessages(null) */
        fun e() {}
    }

    class Registry {
        /** removeEventListener */
        fun b(listener: Any?) {}
    }

    class Releasable {
        fun a() {}

        fun b() {}
    }

    /** Playback info: state, position (r, in µs), period id (b), buffered position (p), total buffered (q). */
    class PlaybackInfo(@JvmField val state: Int, @JvmField val r: Long, @JvmField val b: Any?) {
        @JvmField var p: Long = r
        @JvmField var q: Long = 0L

        /** copyWithPlaybackState */
        fun e(state: Int) = PlaybackInfo(state, r, b)

        /** copyWithLoadingMediaPeriodId */
        fun a(periodId: Any?) = PlaybackInfo(state, r, periodId)
    }

    /** named only by an unreached library branch of MultiTaskRunner */
    @JvmField var O: Any? = null

    /** component listener, named only by an unreached library branch of MultiTaskRunner */
    abstract class b_2 {
        abstract val `this$0`: l0_2
    }

    companion object {
        @JvmField
        var l0: Any? = null
    }
}
