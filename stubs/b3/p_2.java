// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package b3;

public final class p_2 {
    public p_2(int kind) {}
}
