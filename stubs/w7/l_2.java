// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package w7;

public final class l_2 {
    public java.util.concurrent.Executor a;
    public java.util.Map<Object, Object> e;

    public interface e_2 {}
}
