// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package w3;

public final class a_2 {
    public interface a_3 {
        boolean a(int i, int i2, int i3, int i4, int i5);
    }
}
