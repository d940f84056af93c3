// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package n8;

public abstract class e_2 {
    public abstract long C();
}
