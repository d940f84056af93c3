// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package m2;

public final class a_2 {
    public a_2(byte[] bytes, d_2 priority) {}
}
