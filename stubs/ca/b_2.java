// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package ca;

public interface b_2<T> {
    void accept(T t);
}
