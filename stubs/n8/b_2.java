// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package n8;

public final class b_2 {
    public static com.google.protobuf.w_2.a_2 D() { throw new UnsupportedOperationException(); }
    public static void A(a_2 a, b_2 b) { throw new UnsupportedOperationException(); }
    public java.util.List<a_2> B() { throw new UnsupportedOperationException(); }
}
