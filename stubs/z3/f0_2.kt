// Stand-in for ExoPlayer 2.18.5's ProgressiveMediaSource (obfuscated z3.f0_2): the media item the
// player's MediaPlayer reads; MediaPlayer needs none of the factories and policy ExoPlayer reads it with.
package z3

class f0_2(
    @JvmField val mediaItem: a3.y0_2,
    dataSourceFactory: n4.q_2,
    extractorFactory: k1.d_2,
    drmSessionManager: com.google.android.exoplayer2.drm.f_2,
    loadErrorHandlingPolicy: n4.u_2,
    continueLoadingCheckIntervalBytes: Int
)
