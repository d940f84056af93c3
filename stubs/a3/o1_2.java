// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package a3;

public final class o1_2 implements k_2 {
    public static String w;
    public o1_2() {}
    public o1_2(float f) {}
}
