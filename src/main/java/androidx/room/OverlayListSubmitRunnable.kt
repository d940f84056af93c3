/*
 * Routes a posted call to one of five receivers by type: refreshing the studio screen's overlay
 * list, forwarding a period change from a SourceList listener, reporting an audio sink error,
 * reporting decoder counters, or delivering an app event to a subscriber. Each branch casts target
 * and arg to its own types, so a mismatched pair throws ClassCastException. Only the list branch
 * builds new data; the others pass arg straight to a single listener method.
 */
package androidx.room

import app.overlay.touch.OverlayDataMapper
import android.util.Pair
import audio.AudioEvents
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText
import decoder.DecoderStats
import events.AppEvent
import events.EventSubscriber
import playback.SourceList
import source.Source
import video.VideoEvents

// Runs one of several posted actions, picked by type.
class OverlayListSubmitRunnable(
    val type: Int,
    val target: Any,
    val arg: Any,
) : Runnable {

    override fun run() {
        // Any other type treats target as a map entry and arg as the event.
        when (type) {
            1 -> {
                val host = target as StudioEditActivity
                val overlays = arg as List<*>
                val adapter = host.overlayViewListAdapter
                // Entries that are not OverlayText are dropped.
                val items = overlays.filterIsInstance<OverlayText>().map { overlay ->
                    val startTime = overlay.startTime
                    val endTime = overlay.endTime
                    val uuid = overlay.uuid
                    val text = overlay.text
                    val badgeColor = overlay.badgeColor
                    val selected = overlay.inEdit
                    // Each OverlayText becomes one OverlayDataMapper in the same order, with
                    // inEdit passed on as the selected flag.
                    OverlayDataMapper(startTime, endTime, uuid, text, selected, badgeColor)
                }
                // A fresh list is submitted on every run, and an empty overlays list submits an
                // empty list.
                adapter.submitList(items)
            }

            2 -> {
                val forwarder = target as SourceList.ForwardingListener
                val pair = arg as Pair<*, *>
                // pair.first must be an Int and pair.second a Source.PeriodId or null.
                forwarder.`this$0`.eventListener.onPeriodChanged(pair.first as Int, pair.second as Source.PeriodId?)
            }
            3 -> {
                val dispatcher = target as AudioEvents.Dispatcher
                val error = arg as Exception
                dispatcher.listener.onSinkError(error)
            }
            4 -> {
                val dispatcher = target as VideoEvents.Dispatcher
                val stats = arg as DecoderStats
                dispatcher.listener.onCountersUpdated(stats)
            }
            else -> {
                // The subscriber is the entry's key; the entry's value is not used.
                val entry = target as Map.Entry<*, *>
                val event = arg as AppEvent
                (entry.key as EventSubscriber).handle(event)
            }
        }
    }
}
