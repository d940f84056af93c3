// Stand-in for an obfuscated ExoPlayer type: a renderer event listener (l_2) and its event
// dispatcher (a_2). Only an unreached branch of app.studio.listeners.RunnableDispatcher names it.
package c3

interface l_2 {
    fun h(event: d3.e_2)

    abstract class a_2 {
        abstract val b: l_2
    }
}
