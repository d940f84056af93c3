// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package w7;

public final class g_2 {
    public android.content.Context b;
    public a_3 c;
    public n8.e_2 d;

    public interface a_3 {
        long a();
    }
}
