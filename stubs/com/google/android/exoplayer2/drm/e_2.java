// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package com.google.android.exoplayer2.drm;

public final class e_2 {
    public interface a_2 {
        void e(Exception error);
    }
}
