// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package o4;

public final class c_2 {
    public static java.util.List a(Object creator, java.util.List list) { throw new UnsupportedOperationException(); }
}
