// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package f3;

public interface l_2 {
    h_2[] f(android.net.Uri uri, java.util.Map map);
}
