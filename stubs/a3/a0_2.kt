// Stand-in for ExoPlayer 2.18.5's ExoPlayer.Builder (obfuscated a3.a0_2): holds the context the
// player is built with; t marks that build() has run.
package a3

import android.content.Context

class a0_2(@JvmField val context: Context) {
    @JvmField
    var t: Boolean = false
}
