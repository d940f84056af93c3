// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package b3;

public final class u_2 {
    public Object x;
}
