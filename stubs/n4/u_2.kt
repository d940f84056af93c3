// Stand-in for ExoPlayer 2.18.5's DefaultLoadErrorHandlingPolicy (obfuscated n4.u_2). Bare
// declaration: MediaPlayer handles load errors itself.
package n4

class u_2
