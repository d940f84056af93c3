// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package ca;

public interface c_2<T, R> {
    R apply(T input) throws Exception;
}
