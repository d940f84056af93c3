// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package b8;

public final class a_2 {
    public interface a_3 {
        void a(b_2 provider);
    }
}
