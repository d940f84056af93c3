// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package p3;

public final class g_2 {
    public g_2(Object o) {}
}
