// Stand-in for ExoPlayer's DefaultTimeBar; only an unreached library branch of
// androidx.room.PostedActionRunnable names it. Bare declaration.
package com.google.android.exoplayer2.ui

class DefaultTimeBar {
    fun f(flag: Boolean): Unit = throw UnsupportedOperationException()
}
