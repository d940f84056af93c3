// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package b3;

public interface b_2 {
    void L();
    void Q();
    void r();
    void x0();
    void P();
    void i0();
    void p0(a3.u1_2 subject, b_3 details);

    final class b_3 {
        public b_3(o4.k_2 details, Object extra) {}
    }
}
