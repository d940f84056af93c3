// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package a3;

public final class i2 implements k_2 {
    public static String x;
    public static String y;
    public i2() {}
    public i2(boolean b) {}
}
