// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package a3;

public final class x1_2 {
    public static String t;
}
