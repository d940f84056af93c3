// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package ja;

public class n_2 extends x9.h_2<Object> {
    public n_2(Object source, Object mapper) {}
}
