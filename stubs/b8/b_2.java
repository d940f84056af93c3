// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package b8;

public interface b_2 {
    Object get();
}
