// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package w7;

public final class u_2 {
    public Object a() { throw new UnsupportedOperationException(); }
    // Named by app.impressions.ImpressionFilter.
    public static n8.b_2 c;
    public a_3 a;

    public interface a_3 {
        ha.d_2 a(n8.b_2 list);
    }
}
