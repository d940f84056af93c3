// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package f3;

public interface h_2 {}
