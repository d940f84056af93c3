// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package u6;

public abstract class c_2 implements b_2<Object> {}
