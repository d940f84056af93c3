// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package la;

public final class c_2 {
    public c_2(Object value) {}
}
