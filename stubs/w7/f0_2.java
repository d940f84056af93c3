// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package w7;

public final class f0_2 {
    public static boolean b(Object action) { throw new UnsupportedOperationException(); }

    public interface b_2 {
        void b(byte[] bytes);
    }
}
