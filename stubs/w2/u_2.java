// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package w2;

public abstract class u_2 {
    public static m2.b_2 y;
    public c_3 u;

    public abstract void d(int count, s2.c_2.a_2 reason, String logSource);

    public interface a_2<T, R> {
        R apply(T input);
    }

    public static final class b_2 {
        public b_2(String name, String value) {}
    }

    public interface c_3 {
        long a();
    }
}
