// Stand-in for ExoPlayer's decoder counters under an obfuscated name (decoder.DecoderStats), not
// served by a registry; only an unreached branch uses it, so it stays a bare declaration.
package decoder;

public final class DecoderStats {}
