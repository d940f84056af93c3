// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package m8;

public abstract class b_2 {
    public abstract a_3 C();
    public abstract Object E();
    public abstract a_3 H();
    public abstract boolean D();

    public interface a_3 {
        long A();
        long D();
        String B();
    }
}
