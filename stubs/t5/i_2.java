// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package t5;

public abstract class i_2<T> {
    public abstract i_2<T> e(Object executor, Object listener);
    public abstract Exception i();
    public abstract T j();
    public abstract boolean m();
}
