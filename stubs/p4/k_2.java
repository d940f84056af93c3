// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package p4;

public final class k_2 {
    public long k;
    public long l;

    public static final class b_2 {
        public interface a_2 {
            void c(android.view.Display display);
        }
    }
}
