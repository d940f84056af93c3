// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package w7;

public final class b0_2 {
    public g_2.a_3 d;
    public a_3 k;
    public u_2 g;

    public static final class a_3 {
        public boolean b;
    }
}
