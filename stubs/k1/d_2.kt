// Stand-in for an obfuscated ExoPlayer lambda class (k1.d_2); kind 4 wraps an extractors factory
// as ProgressiveMediaExtractor.Factory. Bare declaration: MediaPlayer extracts by itself.
package k1

class d_2(kind: Int, target: Any?)
