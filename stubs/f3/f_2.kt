// Stand-in for ExoPlayer 2.18.5's DefaultExtractorsFactory (obfuscated f3.f_2). Bare declaration:
// MediaPlayer picks its own extractor.
package f3

class f_2
