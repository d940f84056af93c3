/*
 * Runs one of five unrelated jobs chosen by the integer type: finishing a caption save on the
 * studio screen, forwarding a period event, releasing an audio track, reporting an observer's
 * state to a listener, or adding to a lazy provider set. target and arg carry the objects each job
 * needs, so whoever creates it must pair the type with matching objects. The save job shows a
 * toast and then posts a StudioDispatchRunnable to the main looper. The audio release job and
 * addProvider each change shared state only while holding a lock.
 */
package androidx.profileinstaller

import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.widget.Toast
import audio.TrackAudioSink
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import components.LazyProviderSet
import inject.ValueProvider
import playback.SourceList
import source.Source
import studio.StudioDispatchRunnable
import util.Condition
import util.StateObserver

// Runs one of several posted actions, picked by type.
class CaptionsSavedRunnable(
    val type: Int,
    val target: Any,
    val arg: Any,
) : Runnable {

    // Adds the provider, or its value once the set has been materialized.
    private fun addProvider() {
        @Suppress("UNCHECKED_CAST")
        val providerSet = target as LazyProviderSet<Any?>
        @Suppress("UNCHECKED_CAST")
        val provider = arg as ValueProvider<Any?>
        // The null check and the add happen under the set's own lock, so no other thread that
        // takes that lock can fill values between them.
        synchronized(providerSet) {
            // While values is null the provider is queued in providers; once values exists, the
            // provider is resolved at once with get() and only its result is stored.
            if (providerSet.values == null) {
                providerSet.providers.add(provider)
            } else {
                // get() runs while the lock is still held.
                providerSet.values.add(provider.get())
            }
        }
    }

    /**
     * type picks the branch: 2 to 5 each have their own action, and any other value falls through
     * to addProvider. target and arg must match the casts of the chosen branch, or it throws
     * ClassCastException.
     */
    override fun run() {
        when (type) {
            2 -> {
                val host = target as StudioEditActivity
                val path = arg as String
                val dialog = host.attachedDialog
                if (dialog != null) {
                    // The percent label is reset to "0", formatted through percent_text, before
                    // the dialog is dismissed.
                    val percent = host.getString(R.string.percent_text, "0")
                    val percentView = dialog.percentText
                    if (percentView != null) {
                        percentView.text = percent
                    }
                }
                // attachedDialog is read again, and each null check skips only its own step.
                val fragment = host.attachedDialog
                if (fragment != null) {
                    fragment.dismiss()
                }
                Toast.makeText(host, host.getString(R.string.saved_caption), Toast.LENGTH_LONG).show()
                // The follow-up StudioDispatchRunnable of type 0 gets the same activity and saved
                // path, and runs 100 ms later on the main thread even if this runnable ran on
                // another thread.
                Handler(Looper.getMainLooper()).postDelayed(StudioDispatchRunnable(0, host, path), 100L)
            }

            3 -> {
                val forwarder = target as SourceList.ForwardingListener
                val pair = arg as Pair<*, *>
                // pair.first must be an Int and pair.second a Source.PeriodId or null, and the
                // event goes to the eventListener of the outer SourceList.
                forwarder.`this$0`.eventListener.onPeriodEvent(pair.first as Int, pair.second as Source.PeriodId?)
            }

            4 -> {
                val track = target as AudioTrack
                val condition = arg as Condition
                // The finally block opens the condition and lowers the count even if flush or
                // release throws, so a thread waiting on the condition is not left blocked.
                try {
                    track.flush()
                    track.release()
                } finally {
                    condition.open()
                    synchronized(TrackAudioSink.releaseLock) {
                        // Each release lowers the shared count, and the one that brings it to zero
                        // shuts the executor down and clears it; with two pending releases the
                        // first leaves 1 and the second leaves 0 and stops it.
                        if (--TrackAudioSink.pendingReleaseCount == 0) {
                            TrackAudioSink.releaseExecutor.shutdown()
                            TrackAudioSink.releaseExecutor = null
                        }
                    }
                }
            }

            5 -> {
                // The state is read when this runs, not when it was posted.
                val observer = target as StateObserver
                (arg as StateObserver.Listener).onStateChanged(observer.currentState())
            }

            else -> addProvider()
        }
    }
}
