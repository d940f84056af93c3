// Stand-in for ExoPlayer's video event dispatcher under an obfuscated name (video.VideoEvents), not
// served by a registry; only an unreached branch uses it, so it stays a bare declaration.
package video;

import decoder.DecoderStats;

public final class VideoEvents {
    public interface Listener {
        void onCountersUpdated(DecoderStats stats);
    }

    public static final class Dispatcher {
        public Listener listener;
    }
}
