// Stand-in for ExoPlayer's condition variable under an obfuscated name (util.Condition), not served
// by a registry; only an unreached branch uses it, so it stays a bare declaration.
package util;

public final class Condition {
    public boolean open() {
        return false;
    }
}
