// Stand-in for an obfuscated ExoPlayer media format type. Only an unreached branch of
// app.studio.listeners.RunnableDispatcher names it.
package a3

abstract class s0_2
