// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package o4;

public interface g_2 {
    void accept(Object value);
}
