// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package ka;

public final class e_2<T> {
    public e_2(T source, Object other) {}
}
