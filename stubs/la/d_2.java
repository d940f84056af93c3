// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package la;

public final class d_2 {
    public d_2(Object source, Object fallback) {}
}
