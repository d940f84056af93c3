// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package w7;

public abstract class q0_2 {
    public static n0_2 d;
    public a_3 a;

    public abstract m0_2 b();

    public interface a_3 {
        ha.d_2 a(n0_2 trigger);
    }
}
