// Stand-in for ExoPlayer's audio event dispatcher under an obfuscated name (audio.AudioEvents), not
// served by a registry; only an unreached branch uses it, so it stays a bare declaration.
package audio;

public final class AudioEvents {
    public interface Listener {
        void onSinkError(Exception error);
    }

    public static final class Dispatcher {
        public Listener listener;
    }
}
