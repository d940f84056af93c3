// Stand-in for ExoPlayer 2.18.5's CueGroup (obfuscated b4.c_2): the subtitle cues shown at a
// presentation time; v = EMPTY_TIME_ZERO.
package b4

class c_2(@JvmField val presentationTimeUs: Long, @JvmField val cues: List<Any?>) {
    companion object {
        @JvmField
        val v = c_2(0L, emptyList())
    }
}
