// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package ka;

public final class f_2 extends x9.l_2<Object> {
    public f_2(Object source, Object mapper, int bufferSize) {}
}
