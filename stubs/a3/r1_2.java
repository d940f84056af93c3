// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package a3;

public final class r1_2 {
    public Object f;
    public Object m;
}
