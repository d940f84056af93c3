// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package v6;

public abstract class b0_2 {
    public abstract java.io.File b();
    public abstract String c();
}
