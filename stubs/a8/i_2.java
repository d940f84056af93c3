// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package a8;

public abstract class i_2 {
    public Enum<?> a;
    public a_3 b;

    public static final class a_3 {
        public boolean c;
    }
}
