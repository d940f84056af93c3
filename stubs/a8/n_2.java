// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package a8;

public abstract class n_2 {
    public abstract Object b();
}
