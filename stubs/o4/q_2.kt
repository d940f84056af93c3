// Stand-in for ExoPlayer 2.18.5's ListenerSet (obfuscated o4.q_2): a_2 = Event (invoke on one
// listener), b_2 = IterationFinishedEvent (invoke with the flags of the events sent).
package o4

class q_2 {
    fun interface a_2<T> {
        fun invoke(listener: T)
    }

    fun interface b_2<T> {
        fun b(listener: T, flags: k_2)
    }
}
