// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package com.google.protobuf;

public final class w_2 {
    public static final class a_2 {
        public Object u;
        public void k() { throw new UnsupportedOperationException(); }
        public Object i() { throw new UnsupportedOperationException(); }
    }
}
