// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package w7;

public final class o_2 {
    public a_3 f;
    public a8.i_2 h;

    public static final class a_3 {
        public b_3 c;
        public l_2 f;
        public Object g;

        public void c(a8.i_2 message, String event, boolean conversion) { throw new UnsupportedOperationException(); }
    }

    public interface b_3 {
        t5.i_2<Object> getId();
    }
}
