// Stand-in for ExoPlayer 2.18.5's Util (obfuscated o4.h0_2): a = SDK_INT, e = DEVICE_DEBUG_INFO,
// a(x, y) = areEqual.
package o4

import android.os.Build

object h0_2 {
    @JvmField
    val a: Int = Build.VERSION.SDK_INT

    @JvmField
    val e: String = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + a

    @JvmStatic
    fun a(x: Any?, y: Any?): Boolean = x == y

    /** constrainValue, named only by an unreached library branch of DelegatingCallback */
    @JvmStatic
    fun i(value: Long, min: Long, max: Long): Long = throw UnsupportedOperationException()
}
