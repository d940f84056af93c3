// Stand-in for an obfuscated ExoPlayer event type. Only an unreached branch of
// app.studio.listeners.RunnableDispatcher names it.
package d3

abstract class e_2
