// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package ka;

public final class m_2 extends x9.l_2<Object> {
    public m_2(Object mapper, Object value) {}
}
