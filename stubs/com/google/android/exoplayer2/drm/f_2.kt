// Stand-in for ExoPlayer 2.18.5's DrmSessionManager (obfuscated drm.f_2): a = DRM_UNSUPPORTED, the
// manager for media without DRM, which is all MediaPlayer plays here.
package com.google.android.exoplayer2.drm

interface f_2 {
    companion object {
        @JvmField
        val a: f_2 = object : f_2 {}
    }
}
