// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package q6;

public enum o_2 { INSTANCE }
