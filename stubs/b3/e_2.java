// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package b3;

public final class e_2 {
    public e_2(Object callbacks, Object message) {}
}
