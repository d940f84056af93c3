// Stand-in for ExoPlayer 2.18.5's Assertions (obfuscated o4.a_2): a = checkArgument,
// d = checkState.
package o4

object a_2 {
    @JvmStatic
    fun a(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    @JvmStatic
    fun d(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
