// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package app.studio.listeners;

public final class u_2 {
    public u_2(int kind, Object target) {}
}
