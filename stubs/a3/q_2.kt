// Stand-in for an obfuscated ExoPlayer lambda class (a3.q_2): kind 1 is the release-timeout
// player-error event sent to the listeners; other kinds belong to library code nobody reaches.
package a3

class q_2(kind: Int) : o4.q_2.a_2<Any?> {
    override fun invoke(listener: Any?) {}
}
