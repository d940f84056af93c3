// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package m2;

public interface h_2 {
    void b(Exception e);
}
