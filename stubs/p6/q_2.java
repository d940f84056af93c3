// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package p6;

public final class q_2<T> {}
