/*
 * Builds a player and a media session in initialize, loads a URL into that player in prepare, and
 * tears both down in release. initialize must run first, since it assigns the lateinit context,
 * player and session that every other method reads; calling prepare, pause or release before it
 * throws UninitializedPropertyAccessException. SessionCallback maps play, pause, fast forward and
 * rewind onto the same exoPlayer field, so transport controls and direct calls act on one player.
 * release deactivates and releases the session last, after the player.
 */
package media

import a3.e2
import a3.a0_2
import a3.q0_2
import a3.q_2
import a3.y0_2
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dalvetec.chamela.video_subtitles_maker.R
import com.google.common.collect.ImmutableList
import java.util.Collections
import n4.u_2
import o4.h0_2
import o4.r_2
import z3.f0_2

/**
 * Media playback service backed by ExoPlayer and a media session.
 */
class PlayerServiceImpl : PlayerService {

    /**
     * Built in initialize and read by prepare, pause, release and SessionCallback, so they all act
     * on one player.
     */
    private lateinit var exoPlayer: e2
    private lateinit var context: Context
    private lateinit var mediaSession: MediaSessionCompat

    override fun initialize(context: Context): e2 {
        this.context = context
        val builder = a0_2(context)
        o4.a_2.d(!builder.t)
        builder.t = true
        exoPlayer = e2(builder)
        mediaSession = MediaSessionCompat(
            this.context, "PlayerServiceImpl"
        )
        // Handles media buttons and transport controls
        mediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        // A null receiver registers no pending intent for media buttons.
        mediaSession.setMediaButtonReceiver(null)

        // Stays empty, so the apply block below adds no custom actions to the state.
        val actions = ArrayList<PlaybackStateCompat.CustomAction>()

        // Supported actions: play/pause, play, pause, fast forward and rewind
        val state = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0L, 0F, 0L)
            .setBufferedPosition(0L)
            .setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_REWIND
            ).setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, null)
            .apply { actions.forEach { addCustomAction(it) } }
            .setActiveQueueItemId(-1L).build()
        // The session stores the state and hands it to its callbacks and the framework session.
        mediaSession.setPlaybackState(state)

        // Handler() binds to the calling thread's looper and throws without one, so initialize
        // must run on a looper thread; session callbacks then arrive there.
        mediaSession.setCallback(SessionCallback(), Handler())
        // Only an active session is offered media buttons and transport controls.
        mediaSession.isActive = true

        return exoPlayer
    }

    override fun prepare(url: String) {
        val appName = context.getString(R.string.app_name)
        // Stays "?" if the package lookup throws NameNotFoundException; a null versionName from
        // the lookup prints as null in the user agent.
        var versionName: String? = "?"
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val userAgent = "$appName/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.18.5"

        val dataSourceFactory = n4.q_2(context, userAgent)
        val extractorsFactory = f3.f_2()
        val extractorFactory = k1.d_2(4, extractorsFactory)
        val drmLock = Any()
        val loadErrorHandlingPolicy = u_2()
        val uri = Uri.parse(url)
        val mediaItemBuilder = y0_2.a_2()
        mediaItemBuilder.b = uri
        val mediaItem = mediaItemBuilder.a()
        val drmConfiguration = mediaItem.u.c
        // Without a DRM configuration on the item, or when h0_2.a is below 18, the fixed f_2.a
        // manager is used.
        val drmSessionManager: com.google.android.exoplayer2.drm.f_2 =
            if (drmConfiguration != null && h0_2.a >= 18) {
                synchronized(drmLock) {
                    val manager = if (!h0_2.a(drmConfiguration, null)) {
                        com.google.android.exoplayer2.drm.c_2.b(drmConfiguration)
                    } else {
                        null
                    }
                    manager!!
                }
            } else {
                com.google.android.exoplayer2.drm.f_2.a
            }
        val mediaSource = f0_2(
            mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorHandlingPolicy, 1048576
        )

        val player = exoPlayer
        player.g()
        val playerImpl = player.b
        playerImpl.E()
        playerImpl.E()
        // A one-item list, so the player receives only the source built from this url.
        val sources = Collections.singletonList(mediaSource)
        playerImpl.E()
        playerImpl.w(sources)
        playerImpl.f()
    }

    /**
     * Same call SessionCallback.onPause makes, so a direct pause and a session pause reach the
     * player the same way.
     */
    override fun pause() {
        exoPlayer.X(false)
    }

    /**
     * Stops playback first, then tears the player down and releases the media session. Both
     * player halves read the same player from exoPlayer.
     */
    override fun release() {
        // Stop playback
        val player = exoPlayer
        player.g()
        val playerImpl = player.b
        playerImpl.E()
        playerImpl.E()
        playerImpl.A.e(1, playerImpl.M())
        playerImpl.z(null)
        playerImpl.c0 = b4.c_2(playerImpl.i0.r, ImmutableList.of())

        // Release the player
        val releasedPlayer = exoPlayer
        releasedPlayer.g()
        val releasedImpl = releasedPlayer.b
        val builder = StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(releasedImpl)))
            .append(" [ExoPlayerLib/2.18.5] [").append(h0_2.e).append("] [")
        // The logged line reads Release, the identity hash in hex, [ExoPlayerLib/2.18.5], h0_2.e
        // and the modules; an identity hash of 255 prints as ff.
        val modules = synchronized(q0_2::class.java) { q0_2.b }
        r_2.e("ExoPlayerImpl", builder.append(modules).append("]").toString())
        releasedImpl.E()
        // When h0_2.a is below 21 and P is held, P is released and set to null, so a later release
        // finds nothing to free again.
        if (h0_2.a < 21) {
            val audioTrack = releasedImpl.P
            if (audioTrack != null) {
                audioTrack.release()
                releasedImpl.P = null
            }
        }
        releasedImpl.z.a()
        val volumeManager = releasedImpl.B
        val receiver = volumeManager.e
        // The receiver is unregistered only if held; a RuntimeException from unregisterReceiver is
        // logged, not rethrown, and e is cleared either way.
        if (receiver != null) {
            try {
                volumeManager.a.unregisterReceiver(receiver)
            } catch (e: RuntimeException) {
                r_2.g("StreamVolumeManager", "Error unregistering stream volume receiver", e)
            }
            volumeManager.e = null
        }
        val audioFocus = releasedImpl.A
        audioFocus.c = null
        audioFocus.a()
        if (!releasedImpl.k.y()) {
            releasedImpl.l.e(10, q_2(1))
        }
        releasedImpl.l.d()
        releasedImpl.i.e()
        releasedImpl.t.b(releasedImpl.r)
        val idleInfo = releasedImpl.i0.e(1)
        releasedImpl.i0 = idleInfo
        val playbackInfo = idleInfo.a(idleInfo.b)
        releasedImpl.i0 = playbackInfo
        playbackInfo.p = playbackInfo.r
        releasedImpl.i0.q = 0L
        releasedImpl.r.a()
        releasedImpl.h.b()
        releasedImpl.u()
        // R gets the same treatment as P: released only if present, then nulled.
        val surface = releasedImpl.R
        if (surface != null) {
            surface.release()
            releasedImpl.R = null
        }
        releasedImpl.c0 = b4.c_2.v

        // The media session goes too, so media buttons no longer reach the released player.
        mediaSession.isActive = false
        // A released session cannot be reused; a new one comes only from calling initialize again.
        mediaSession.release()
    }

    companion object {}

    /**
     * The callback to handle media session events.
     */
    inner class SessionCallback : MediaSessionCompat.Callback() {

        /**
         * Milliseconds added or subtracted without bounds: at position 3000 a rewind passes -7000
         * to d, at 55000 a fast forward passes 65000.
         */
        private val seekOffsetMs = 10000

        // Starts playback
        override fun onPlay() {
            exoPlayer.X(true)
        }

        // Pauses playback
        override fun onPause() {
            exoPlayer.X(false)
        }

        // Seeks forward by seekOffsetMs
        override fun onFastForward() {
            exoPlayer.d(5, exoPlayer.currentPosition + seekOffsetMs)
        }

        // Seeks back by seekOffsetMs
        override fun onRewind() {
            exoPlayer.d(5, exoPlayer.currentPosition - seekOffsetMs)
        }
    }


}
