// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package o2;

public final class n_2 {
    public long a;

    public static n_2 a(java.io.Reader reader) { throw new UnsupportedOperationException(); }
}
