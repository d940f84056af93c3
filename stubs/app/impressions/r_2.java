// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package app.impressions;

public final class r_2 {
    public r_2(int kind) {}
}
