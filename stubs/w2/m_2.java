// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package w2;

public final class m_2 {
    public m_2(int kind) {}
}
