// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package ha;

public final class b_2 {
    public static Object t;
}
