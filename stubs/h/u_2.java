// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package h;

public final class u_2 {
    public static boolean a(Object value, int expected) { throw new UnsupportedOperationException(); }
}
