// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package w7;

public abstract class n0_2 {
    public abstract m0_2 C(Object key, m0_2 fallback);
}
