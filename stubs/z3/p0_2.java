// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package z3;

public final class p0_2 {
    public static Object A;
}
