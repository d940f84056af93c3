// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package c9;

public final class c_2 {
    public static void l(String s) { throw new UnsupportedOperationException(); }
    public static void m(String s) { throw new UnsupportedOperationException(); }
    public static void n(String s) { throw new UnsupportedOperationException(); }
}
