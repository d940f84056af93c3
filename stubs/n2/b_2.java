// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package n2;

public final class b_2 {
    public a_3 a;
    public int g;

    public static final class a_2 {
        public java.net.URL a;
        public Object b;
        public String c;
    }

    public static final class b_3 {
        public b_3(int status, java.net.URL redirect, long nextRequestMillis) {}
    }

    public interface a_3 {
        void a(Object request, java.io.Writer writer) throws java.io.IOException;
    }
}
