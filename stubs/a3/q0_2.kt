// Stand-in for ExoPlayer 2.18.5's ExoPlayerLibraryInfo (obfuscated a3.q0_2): b is the registered
// module names, logged on release.
package a3

object q0_2 {
    @JvmField
    var b: String = "goog.exo.core"
}
