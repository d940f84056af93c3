// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package n8;

public final class a_2 {
    public Object C() { throw new UnsupportedOperationException(); }
}
