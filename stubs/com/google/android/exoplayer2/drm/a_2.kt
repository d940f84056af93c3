// Stand-in for an obfuscated ExoPlayer DRM class; only an unreached library branch of
// androidx.room.PostedActionRunnable names it. Bare declaration.
package com.google.android.exoplayer2.drm

class a_2 {
    fun b(arg: Any?): Unit = throw UnsupportedOperationException()
}
