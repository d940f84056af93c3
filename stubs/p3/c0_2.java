// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package p3;

public final class c0_2 implements f3.h_2 {
    public c0_2(o4.f0_2 a, g_2 b) {}
}
