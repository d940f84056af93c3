// Stand-in for an obfuscated ExoPlayer DRM session manager (b_2) and its pre-acquired session
// reference (d_2). Only an unreached branch of app.studio.listeners.RunnableDispatcher names them.
package com.google.android.exoplayer2.drm

import android.os.Looper

abstract class b_2 {
    abstract val p: Int
    abstract val t: Looper?
    abstract val n: MutableSet<d_2>
    abstract fun g(looper: Looper, eventDispatcher: Any?, format: a3.s0_2, placeholder: Boolean): Any?

    abstract class d_2 {
        abstract val `this$0`: b_2
        abstract val t: Any?
        abstract var u: Any?
        abstract val v: Boolean
    }
}
