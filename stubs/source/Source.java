// Stand-in for ExoPlayer's media source under an obfuscated name (source.Source), not served by a
// registry; only unreached branches use it, so it stays a bare declaration.
package source;

public interface Source {
    final class PeriodId {}
}
