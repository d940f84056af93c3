// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package t5;

public interface a_2<T, R> {
    R a(i_2<T> task) throws Exception;
}
