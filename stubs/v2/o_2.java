// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package v2;

public final class o_2 {
    public a_3 i;

    public interface a_3 {
        void b();
    }
}
