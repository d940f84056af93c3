// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package a0;

public final class a_2 {
    public static a_2 C;

    public void C(String msg, Throwable error) { throw new UnsupportedOperationException(); }
    public void r(String msg) { throw new UnsupportedOperationException(); }
}
