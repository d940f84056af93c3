// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package r6;

public final class a_2 {
    public u6.b_2<Object> c;
    public java.util.List<u6.a_2<Object>> d;
}
