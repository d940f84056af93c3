// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package p6;

public final class b_2 {
    public b_2(int kind, Object target) {}
}
