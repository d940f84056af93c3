// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package u6;

public interface b_2<T> {
    void b(a_2<T> handler);
}
