// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package ea;

public final class a_2 {
    public static c_2 d;

    public static final class c_2 {}

    public static final class e_2 {
        public e_2(Object value) {}
    }

    public static final class g_2 {
        public g_2(Object value) {}
    }
}
