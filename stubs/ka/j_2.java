// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package ka;

public final class j_2<T> {
    public j_2(T source) {}
}
