// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package o4;

public final class f0_2 {
    public f0_2(long l) {}
}
