// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package a3;

public interface u1_2 {
    final class d_2 {}

    final class b_2 {
        public b_2(o4.k_2 flags) {}
    }

    interface c_2 {
        void G(Object value);
        void e0(Object value);
        void n0(Object value);
        void q(com.google.android.exoplayer2.metadata.Metadata metadata);
        void O(Object value);
        void Z(Object value);
        void L(Object value);
        void f0(java.util.List<?> cues);
    }
}
