// Stand-in for ExoPlayer's media-source list under an obfuscated name (playback.SourceList), not
// served by a registry; only unreached branches use it, so it stays a bare declaration.
package playback;

import source.Source;

public final class SourceList {
    public Listener eventListener;

    public interface Listener {
        void onPeriodChanged(int index, Source.PeriodId periodId);

        void onPeriodEvent(int index, Source.PeriodId periodId);
    }

    public final class ForwardingListener {
        public SourceList this$0;
    }
}
