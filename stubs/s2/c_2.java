// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package s2;

public final class c_2 {
    public enum a_2 { MESSAGE_TOO_OLD, MAX_RETRIES_REACHED }
}
