// Stand-in for an obfuscated state-observer type (util.StateObserver) no registry serves; only an
// unreached branch uses it, so it stays a bare declaration.
package util;

public final class StateObserver {
    public Object currentState() {
        return null;
    }

    public interface Listener {
        void onStateChanged(Object state);
    }
}
