// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package ka;

public final class d_2 {
    public static x9.l_2<Object> t;
}
