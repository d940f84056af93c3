// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package m2;

public final class b_2 {}
