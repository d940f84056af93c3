// Stand-in for ExoPlayer 2.18.5's CueGroup (obfuscated b4.c_2), v = EMPTY_TIME_ZERO. Bare
// declaration: the player shows no cues.
package b4

class c_2(presentationTimeUs: Long, cues: List<Any?>) {
    companion object {
        @JvmField
        val v = c_2(0L, emptyList())
    }
}
