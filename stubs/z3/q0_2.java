// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package z3;

public final class q0_2 implements a3.k_2 {
    public static String x;
    public q0_2() {}
    public q0_2(p0_2[] a) {}
}
