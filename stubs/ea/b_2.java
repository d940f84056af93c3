// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package ea;

public final class b_2 {
    public static int b(int value, String name) { throw new UnsupportedOperationException(); }
}
