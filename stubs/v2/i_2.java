// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package v2;

public final class i_2 {
    public i_2(int kind, Object target, Object extra) {}
}
