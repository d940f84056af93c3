// Stand-in for ExoPlayer 2.18.5's ExoPlayerImpl (obfuscated a3.l0_2): plays the first media
// source through android.media.MediaPlayer. Its fields are the parts PlayerServiceImpl.release()
// tears down one by one.
package a3

import android.content.BroadcastReceiver
import android.content.Context
import android.media.AudioTrack
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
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
    @JvmField val i = HandlerWrapper(looper)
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

    /** Focus is held while playing and given up when the player goes idle. */
    class AudioFocus {
        /** the player control that hears focus changes */
        @JvmField var c: Any? = null
        var held = false
            private set

        fun e(playbackState: Int, playWhenReady: Boolean) {
            if (playbackState == 1 || !playWhenReady) a() else held = true
        }

        /** abandonAudioFocus */
        fun a() {
            held = false
        }
    }

    class StreamVolume(@JvmField val a: Context) {
        /** the volume-change receiver, when one is registered */
        @JvmField var e: BroadcastReceiver? = null
    }

    class Noisy {
        var enabled = true
            private set

        fun a() {
            enabled = false
        }
    }

    class ListenerSet {
        private val listeners = mutableListOf<Any?>()
        private var released = false

        /** sendEvent */
        fun e(eventFlag: Int, event: o4.q_2.a_2<Any?>) {
            if (!released) listeners.forEach { event.invoke(it) }
        }

        /** release */
        fun d() {
            released = true
            listeners.clear()
        }
    }

    class HandlerWrapper(looper: Looper) {
        private val handler = Handler(looper)

        /** removeCallbacksAndMessages(null) */
        fun e() = handler.removeCallbacksAndMessages(null)
    }

    class Registry {
        private val listeners = mutableSetOf<Any?>()

        /** removeEventListener */
        fun b(listener: Any?) {
            listeners.remove(listener)
        }
    }

    class Releasable {
        var released = false
            private set

        fun a() {
            released = true
        }

        fun b() {
            released = true
        }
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
    class b_2 {
        lateinit var `this$0`: l0_2
    }

    companion object {
        @JvmField
        var l0: Any? = null
    }
}
