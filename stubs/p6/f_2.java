// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package p6;

public interface f_2 {
    Object d(w_2 c);
}
