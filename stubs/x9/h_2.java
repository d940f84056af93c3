// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package x9;

public abstract class h_2<T> {
    public static <T> h_2<T> c(T item) { throw new UnsupportedOperationException(); }
}
