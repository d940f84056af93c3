// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package l4;

public final class c_2 {
    public c_2(int i, Object a, Object b) {}
}
