// Stand-in for ExoPlayer 2.18.5's Log (obfuscated o4.r_2): e = info, f = warning,
// g = warning with a throwable; each hands on to android.util.Log.
package o4

import android.util.Log

object r_2 {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun f(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun g(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }
}
