// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package v2;

public final class j_2 {
    public j_2(int kind, Object target, Object extra) {}
}
