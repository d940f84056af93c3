// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package app.impressions;

public interface b_2 {
    interface a_2 {}
    void B(); void y(); void z(); void n(int i); void X(); void x(); void J(); void t0(); void s0();
    void H(z3.s_2 s); void m0(); void Z(); void a0(); void S(); void N(); void W(a_2 a, int i, long l);
    void l0(); void v();
}
