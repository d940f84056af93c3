// Stand-in for ExoPlayer 2.18.5's DefaultDrmSessionManagerProvider (obfuscated drm.c_2); b =
// createManager, reached only for media with a DRM configuration, which this player never has.
// Bare declaration.
package com.google.android.exoplayer2.drm

object c_2 {
    @JvmStatic
    fun b(drmConfiguration: Any?): f_2 = throw UnsupportedOperationException()
}
