// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package a8;

public final class c_2 extends i_2 {
    public Object g;
}
