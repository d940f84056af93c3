// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package ha;

public final class f_2 {
    public f_2(d_2 source, ea.a_2.c_2 scheduler, Object callback) {}
}
