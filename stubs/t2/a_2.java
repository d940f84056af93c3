// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package t2;

public final class a_2 {
    public static void a(String value, String tag, String format) { throw new UnsupportedOperationException(); }
    public static void b(String tag, String msg, Throwable error) { throw new UnsupportedOperationException(); }
    public static String c(String tag) { throw new UnsupportedOperationException(); }
}
