// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package b3;

public final class r_2 {
    public r_2(int kind) {}
}
