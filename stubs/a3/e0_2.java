// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package a3;

public final class e0_2 {
    public e0_2(int kind) {}
}
