// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package p2;

public abstract class v_2 implements m2.f_2 {
    public abstract void a(m2.a_2 event, app.impressions.r_2 callback);
}
