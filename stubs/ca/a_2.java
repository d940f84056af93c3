// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package ca;

public interface a_2 {
    void run() throws Exception;
}
