// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package x2;

public final class b_2 {
    public interface a_2 {
        Object execute();
    }
}
