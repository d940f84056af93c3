// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package t5;

public final class j_2 {
    public void c(Exception e) { throw new UnsupportedOperationException(); }
    public void d(Object result) { throw new UnsupportedOperationException(); }
}
