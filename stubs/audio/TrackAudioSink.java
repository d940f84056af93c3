// Stand-in for ExoPlayer's audio sink under an obfuscated name (audio.TrackAudioSink), not served by
// a registry; only an unreached branch uses its release fields, so it stays a bare declaration.
package audio;

import java.util.concurrent.ExecutorService;

public final class TrackAudioSink {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
