// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package ja;

public final class u_2 extends x9.l_2<Object> {
    public u_2(Object source) {}
}
