// Stand-in for ExoPlayer 2.18.5's MediaItem (obfuscated a3.y0_2): u is its local configuration
// (the uri, and c, the DRM configuration, which this stand-in never sets).
package a3

import android.net.Uri

class y0_2(@JvmField val u: LocalConfiguration) {
    class LocalConfiguration(@JvmField val uri: Uri?) {
        @JvmField
        val c: Any? = null
    }

    /** MediaItem.Builder: b is the uri, a() builds. */
    class a_2 {
        @JvmField
        var b: Uri? = null

        fun a() = y0_2(LocalConfiguration(b))
    }
}
