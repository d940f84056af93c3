// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package z3;

public final class d0_2 {
    public interface a_2 {}
}
