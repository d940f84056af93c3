// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package f3;

public final class a_2 {
    public interface d_2 {
        long a(long timeUs);
    }
}
