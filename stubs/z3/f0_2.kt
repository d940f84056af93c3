// Stand-in for ExoPlayer 2.18.5's ProgressiveMediaSource (obfuscated z3.f0_2): the media item the
// player's MediaPlayer reads, with the factories and policy ExoPlayer would read it with.
package z3

class f0_2(
    @JvmField val mediaItem: a3.y0_2,
    @JvmField val dataSourceFactory: n4.q_2,
    @JvmField val extractorFactory: k1.d_2,
    @JvmField val drmSessionManager: com.google.android.exoplayer2.drm.f_2,
    @JvmField val loadErrorHandlingPolicy: n4.u_2,
    @JvmField val continueLoadingCheckIntervalBytes: Int
)
