/*
 * Drives a video subtitle editor screen: it takes overlay, playback and seek-bar callbacks and
 * turns them into calls on the Moxy view state. Each text overlay carries a start and end time.
 * The overlayManager owns the overlay list, and this presenter keeps that list sorted and shows
 * only the overlays whose range covers the playback position. overlayManager is assigned from
 * outside and most methods dereference it with !!, so it must be set before callbacks arrive.
 * Captions come from LRC or SRT files or from videoRepository; applyCaptions replaces every
 * overlay with them and collectCaptions turns overlays back into captions.
 */
package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import android.content.Context
import android.net.Uri
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project
import com.dalvetec.chamela.video_subtitles_maker.model.MLCaption
import com.dalvetec.chamela.video_subtitles_maker.model.PlaybackEvent
import com.dalvetec.chamela.video_subtitles_maker.model.PlaybackState
import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayObject
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText
import di.AppComponentImpl
import java.io.File
import java.io.IOException
import kotlin.math.min
import velvorio.FrameExtractor
import export.VideoProcessor
import media.EditorSettings
import media.MediaController
import moxy.InjectViewState
import moxy.MvpPresenter
import app.overlay.touch.OverlayManager
import repository.VideoRepository
import retriever.ProviderType
import app.seekbar.SeekBarListener
import app.filepath.TimestampParser
import app.videoeditor.view.VideoEditViewState
import logging.Logger

@InjectViewState
class VideoEditActivityPresenter : MvpPresenter<VideoEditViewState>(), OverlayManager.Listener,
    MediaController.PlaybackListener, SeekBarListener {

    var subtitlePath: String? = null
    var videoUri: Uri? = null
    var loadMode: VideoLoadMode? = null
    /**
     * Starts at 0 and is set to mediaController.duration by loadVideo; loadSubtitleFile rejects a
     * file whose last caption ends after this value, so loadVideo should run first.
     */
    var videoDurationMs: Long? = 0
    var project: Project? = null
    var overlayManager: OverlayManager? = null
    val videoProcessor = VideoProcessor()

    lateinit var videoRepository: VideoRepository
    lateinit var mediaController: MediaController
    lateinit var editorSettings: EditorSettings
    lateinit var appContext: Context
    lateinit var videoLoader: FrameExtractor

    init {
        val appComponent = ApplicationClass.applicationComponent as AppComponentImpl
        this.videoRepository = appComponent.videoRepositoryProvider.get()
        this.mediaController = appComponent.mediaControllerProvider.get()
        this.editorSettings = appComponent.editorSettingsProvider.get()
        this.appContext = appComponent.appContextProvider.get()
        this.videoLoader = appComponent.videoLoaderProvider.get()
        // Registering here is what lets onEvent receive playback events.
        mediaController.listeners.add(this)
    }

    override fun onOverlayRemoved(index: Int, overlay: OverlayObject, list: ArrayList<OverlayObject>) {
        viewState.onRemovedOverlay(index, overlay, list)
        viewState.onOverlaysChangedList(list)
        viewState.updatePlayback(list, null, false, false)
    }

    override fun onOverlaysAdded(list: ArrayList<OverlayObject>) {
        Logger.FOREST.debug("onAddedAll $list")
        viewState.updatePlayback(list, null, false, false)
        viewState.onOverlaysChangedList(list)
    }

    /**
     * overlay is dereferenced with !! whether or not seekToStart is set, so callers must pass a
     * non-null overlay; the position indexOf finds in list is the item that gets highlighted.
     */
    override fun onOverlaySelected(overlay: OverlayObject?, list: ArrayList<OverlayObject>, seekToStart: Boolean) {
        if (seekToStart) {
            viewState.setControlsToTime(overlay!!.startTime)
        }
        viewState.updatePlayback(list, overlay, false, false)
        viewState.onOverlaysChangedList(list)
        val index = list.indexOf(overlay)
        viewState.highlightListViewItem(index, overlay!!.uuid)
    }

    /**
     * Only PLAY and PAUSED refresh the view, passing true or false as the playing flag along with
     * the current overlays and selection; SEEK events, including those seekTo dispatches, fall
     * into the empty branch.
     */
    override fun onEvent(event: PlaybackEvent) {
        when (event.playState) {
            PlaybackState.PLAY -> {
                val manager = overlayManager!!
                viewState.updatePlayback(manager.overlays, manager.selected, true, false)
            }
            PlaybackState.PAUSED -> {
                val manager = overlayManager!!
                viewState.updatePlayback(manager.overlays, manager.selected, false, false)
            }
            else -> {
            }
        }
    }

    /**
     * Sets playback to the opposite of the Boolean the player reports, so one control both starts
     * and pauses.
     */
    override fun onPlayPauseClicked() {
        val playing: Boolean = mediaController.player.c0()
        mediaController.setPlaying(!playing)
    }

    override fun onOverlaysReset(list: ArrayList<OverlayObject>) {
        viewState.updatePlayback(list, null, false, false)
        viewState.onOverlaysChangedList(list)
    }

    override fun onPositionChanged(seek: Boolean, position: Long) {
        var clampPosition = position
        // Positions are clamped to mediaController.duration, the same value loadVideo stores.
        val maxVideoPos = mediaController.duration
        // Example: with a 10000 ms duration, a position of 12000 becomes 10000 before the seek and
        // the visibility pass.
        if (clampPosition >= maxVideoPos) {
            clampPosition = maxVideoPos
        }
        if (seek) {
            seekTo(clampPosition)
        }
        // Only overlays whose time range covers the position are shown
        val overlays: List<OverlayObject> = overlayManager!!.overlays
        var overlay: OverlayObject
        var startTime: Long
        var endTime: Long
        for (i in overlays.indices) {
            overlay = overlays[i]
            startTime = overlay.startTime
            endTime = overlay.endTime
            // Both ends are inclusive: an overlay from 1000 to 2000 is visible at positions 1000
            // and 2000 and gone at 2001.
            if (clampPosition <= endTime && startTime <= clampPosition) {
                overlay.visibility = View.VISIBLE
            } else {
                overlay.visibility = View.GONE
            }
        }
    }


    override fun onOverlayAdded(overlay: OverlayObject?, list: ArrayList<OverlayObject>) {
        viewState.updatePlayback(list, overlay, false, false)
        viewState.onOverlaysChangedList(list)
        val index = list.indexOf(overlay)
        if (index != -1) {
            Logger.FOREST.debug("onAdded $index")
            viewState.highlightListViewItem(index, overlay!!.uuid)
        }
    }

    override fun onOverlayChanged(overlay: OverlayObject) {
        viewState.showOverlayEditor(overlay)
    }

    override fun onTouchDown() {
        pausePlayback()
    }

    /**
     * When playback finishes, the player and the controls are both rewound to 0.
     */
    override fun onCompleted() {
        seekTo(0)
        viewState.setControlsToTime(0)
    }

    /**
     * Only the selected overlay takes the new range; with no overlays or no selection nothing
     * changes.
     */
    override fun onRangeChanged(startMs: Long, endMs: Long) {
        val manager = overlayManager!!
        val overlays = manager.overlays
        if (overlays.isNotEmpty()) {
            manager.selected?.let {
                it.startTime = startMs
                it.endTime = endMs
                // The start time may have moved, so the list is re-sorted before the listener sees
                // it.
                overlays.sort()
                manager.listener?.onOverlaysUpdated(overlays)
            }
        }
    }

    override fun onOverlaysUpdated(list: ArrayList<OverlayObject>) {
        viewState.onOverlaysChangedList(list)
    }

    /**
     * Starts frame extraction and, in AUTO_DETECT mode, caption recognition; results and errors
     * come back through handler objects that each hold this presenter.
     */
    fun loadVideo() {
        val duration: Long = mediaController.duration
        // Interval between extracted frames: about one per second of video
        var frameIntervalMs = 1000L
        val seconds = duration / 1000
        if (seconds > 0) {
            // Example: 2500 ms gives 2 seconds and an interval of 1250 ms; under 1000 ms, seconds
            // is 0 and the 1000 ms default stays.
            frameIntervalMs = duration / seconds
        }
        videoDurationMs = duration
        videoLoader.setSource(appContext, videoUri!!, frameIntervalMs, ProviderType.MEDIA_CODEC)
            .subscribe(FrameResultHandler(this), FrameErrorHandler(this))
        if (loadMode == VideoLoadMode.AUTO_DETECT) {
            viewState.setLoadingViewVisibility(true)
            videoRepository.requestCaptions(videoUri!!, CaptionResultHandler(this), CaptionErrorHandler(this))
        }
    }

    /**
     * Creates an empty text overlay at the current position, selects it, adds it to the container
     * and to the sorted list, then notifies the manager's listener.
     */
    fun addTextOverlay() {
        pausePlayback()
        val manager = overlayManager!!
        val startMs = mediaController.player.currentPosition
        // Example: at 9500 ms in a 10000 ms video the overlay runs from 9500 to 10000, not to
        // 10500.
        val endMs = min(startMs + 1000, mediaController.duration)
        val overlayText: OverlayText = manager.createTextOverlay("", startMs, endMs)
        manager.apply {
            setSelected(overlayText)
            addToContainer(overlayText)
            overlays.add(overlayText)
            overlays.sort()
            listener?.onOverlayAdded(overlayText, overlays)
        }
    }

    fun pausePlayback() {
        mediaController.setPlaying(false)
    }

    /**
     * Maps each overlay, in list order, to a caption with its text and times; this is the inverse
     * of applyCaptions.
     */
    fun collectCaptions(): ArrayList<MLCaption> {
        val captions = ArrayList<MLCaption>()
        overlayManager!!.overlays.forEach {
            // Every overlay must be an OverlayText, or this throws.
            val overlay: OverlayText = it as OverlayText
            captions.add(MLCaption(overlay.text, overlay.startTime, overlay.endTime))
        }
        return captions
    }

    /**
     * Parses the file as LRC if its name ends in ".lrc" and as SRT otherwise, then applies the
     * captions. It returns false when nothing was parsed or the file was rejected. IOException
     * from opening or reading propagates to the caller.
     */
    @Throws(IOException::class)
    fun loadSubtitleFile(subtitlePath: String): Boolean {
        val captions = ArrayList<MLCaption>()
        File(subtitlePath).bufferedReader().use {
            if (subtitlePath.endsWith(".lrc")) {
                // LRC: each "[mm:ss.xx]" timestamp ends the previous caption
                var lrcEnd = -1L
                var lrcText = ""
                while (true) {
                    val line = it.readLine() ?: break
                    // Only the first timestamp on a line counts, and it must have exactly
                    // two-digit minutes, two-digit seconds and two-digit hundredths.
                    val lrcTime = Regex("\\[(\\d{2}:\\d{2}\\.\\d{2})\\]").find(line)?.groupValues?.get(1)
                    if (lrcTime != null) {
                        // Example: "[01:02.50]" gives 60000 + 2000 + 500 = 62500.
                        val currentTime = (lrcTime.substring(0, 2).toLong() * 60 * 1000) + (lrcTime.substring(3, 5).toLong() * 1000) + lrcTime.substring(6).toLong() * 10
                        // For the first timestamp the previous caption starts and ends at that
                        // same time, so an empty zero-length caption is added.
                        if (lrcEnd == -1L) {
                            lrcEnd = currentTime
                        }
                        // Every timestamp closes the caption of the line before it. A line's text
                        // is what follows the first "]" at or after index 6; a line with none
                        // gives an empty caption, which applyCaptions skips.
                        captions.add(MLCaption(lrcText, lrcEnd, currentTime))
                        lrcText = line.substring(line.indexOf("]", 6) + 1).trim()
                        lrcEnd = currentTime
                    }
                }
            } else {
                // SRT: a caption block is closed by a blank line
                var currentStart: Long = 0
                var currentEnd: Long = 0
                var currentText: StringBuilder? = null
                for (line in it.lineSequence()) {
                    if (line.isBlank()) {
                        if (currentText != null) {
                            captions.add(MLCaption(currentText.toString(), currentStart, currentEnd))
                            currentText = null
                        }
                    } else if (line.matches(Regex("\\d{2}:\\d{2}:\\d{2},\\d{3} --> \\d{2}:\\d{2}:\\d{2},\\d{3}"))) {
                        val times = line.split(" --> ")
                        currentStart = TimestampParser.parseTimestamp(times[0])
                        currentEnd = TimestampParser.parseTimestamp(times[1])
                        currentText = StringBuilder()
                    } else if (currentText != null) {
                        // Each text line gets a trailing newline, so a two-line block yields
                        // "a\nb\n"; applyCaptions trims this later.
                        currentText.append(line.trim()).append("\n")
                    }
                }
                // The last block may end with the file instead of a blank line.
                currentText?.let { text -> captions.add(MLCaption(text.toString(), currentStart, currentEnd)) }
            }
        }
        // Only the caption that comes last in file order is checked. If it ends at 12000 ms in a
        // 10000 ms video, every caption is dropped and false is returned.
        val subtitleEndMs = captions.lastOrNull()?.endTime ?: 0L
        if (subtitleEndMs > videoDurationMs!!) {
            captions.clear()
        }
        if (captions.isNotEmpty()) {
            applyCaptions(captions)
            return true
        }
        return false
    }

    /**
     * Replaces all overlays: the existing ones are removed from the container view and from the
     * list before new ones are built from the captions.
     */
    fun applyCaptions(captions: List<MLCaption>) {
        val manager = overlayManager!!
        val overlays: ArrayList<OverlayObject> = manager.overlays
        overlays.forEach { manager.container.get()?.removeView(it) }
        overlays.clear()
        captions.forEach {
            val start = it.startTime
            val end = it.endTime
            val line = it.text
            val text = manager.delimiterPattern.replace(line, "").trim()
            // Captions that are empty after delimiterPattern is applied add no overlay.
            if (text.isEmpty()) {
                Logger.FOREST.error("Skip adding empty overlay")
                return@forEach
            }
            val overlayText: OverlayText = manager.createTextOverlay(text, start, end)
            manager.addToContainer(overlayText)
            overlays.add(overlayText)
        }
        // Captions are added in input order, so this sort is what puts the list in time order;
        // resetVisibility then runs over the full list.
        overlays.sort()
        manager.listener?.onOverlaysAdded(overlays)
        manager.resetVisibility()
    }

    /**
     * Pauses first, then moves the player, then dispatches a SEEK event to every registered
     * listener.
     */
    private fun seekTo(position: Long) {
        pausePlayback()
        mediaController.player.u(position)
        mediaController.dispatchEvent(PlaybackEvent(PlaybackState.SEEK, position))
    }
}
