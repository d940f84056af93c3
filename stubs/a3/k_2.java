// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package a3;

public interface k_2 {
    interface a_2 {
        k_2 e(android.os.Bundle bundle);
    }
}
