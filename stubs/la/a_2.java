// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package la;

public final class a_2 {
    public a_2(Object source, Object predicate) {}
}
