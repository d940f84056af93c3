/*
 * The subtitle studio. onCreate wires the views, listeners and overlay manager. openProject then
 * reads the project from the database by the id in the intent, feeds its video to the presenter's
 * player and starts loadVideo. The presenter calls back through VideoEditViewState:
 * onVideoProcessed hides the loading view and restores the saved overlays, and the onVideoSaving*
 * callbacks drive a ProcessingDialogFragment while a video is exported. Overlays are written back
 * to the project folder on each onStop, but only after they have been restored. Caption files are
 * written on a worker thread that posts progress to the main-thread handler.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.room.DispatchRunnable
import androidx.room.PostedActionRunnable
import androidx.room.OverlayListSubmitRunnable
import app.dialog.ProcessingDialogFragment
import app.filepath.FileUtils
import app.overlay.LayoutChangedListener
import app.overlay.OverlayAdapter
import app.overlay.OverlaySelection
import app.overlay.ScrollChangedListener
import app.overlay.SelectionTouchListener
import app.overlay.touch.OverlayManager
import app.studio.listeners.ActionClickListener
import app.studio.listeners.ClickDispatcher
import app.studio.listeners.DialogClickListener
import app.studio.listeners.DialogDismissOnCancelListener
import app.studio.listeners.ExportDialogClickListener
import app.studio.listeners.NoOpCancelListener
import app.studio.listeners.OverlayItemCallback
import app.studio.listeners.PercentTextRunnable
import app.studio.listeners.RestoreOverlayClickListener
import app.studio.listeners.RunnableDispatcher
import app.studio.listeners.SheetActionClickListener
import app.studio.listeners.SheetDismissClickListener
import app.studio.listeners.SubmitSearchClickListener
import app.studio.listeners.SubtitleImportResultCallback
import app.studio.listeners.ViewClickListener
import app.videoeditor.view.VideoEditViewState
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project
import com.dalvetec.chamela.video_subtitles_maker.model.OverlayTextSaveLightModel
import com.dalvetec.chamela.video_subtitles_maker.model.VideoInfo
import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode
import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.VideoEditActivityPresenter
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayObject
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayView
import com.dalvetec.chamela.video_subtitles_maker.ui.player.VideoControlsView
import com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar.VideoSeekBarFramesView
import com.dalvetec.chamela.video_subtitles_maker.ui.recyclerview.EmptyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import di.AppComponentImpl
import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.SaveOverlaysCoroutine
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.protobuf.ProtoBuf
import app.seekbar.FramesHolder
import media.MediaPlayerApi
import media.VideoContainer
import moxy.MvpAppCompatActivity

/**
 * The studio: plays a project's video under its text overlays, lists the overlays, and saves them
 * as captions (.srt/.lrc), into the project, or burned into a new video.
 */
class StudioEditActivity : MvpAppCompatActivity(), VideoEditViewState {

    /**
     * Moxy sets it during super.onCreate and keeps it across configuration changes, so its project
     * and overlay manager outlive a recreated activity.
     */
    lateinit var presenter: VideoEditActivityPresenter

    lateinit var videoSurfaceView: SurfaceView
    lateinit var overlayView: OverlayView
    lateinit var recyclerView: EmptyRecyclerView
    lateinit var seekBar: VideoSeekBarFramesView
    lateinit var addItemBtn: View
    lateinit var srtImportBtn: View
    lateinit var saveBtn: View
    private lateinit var exportBtn: View
    private lateinit var videoControls: VideoControlsView
    private lateinit var loadingView: View
    /**
     * Created with the activity so the adapter exists before onCreate gives it the shared
     * selection.
     */
    val overlayViewListAdapter = OverlayAdapter()
    lateinit var settings: SharedPreferences

    /**
     * registerForActivityResult must be called before the activity is started; as a field
     * initializer it runs when the activity is constructed.
     */
    val subtitlePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubtitleImportResultCallback(this))

    /** The progress dialog on screen, while captions are saved or the video is exported. */
    var attachedDialog: ProcessingDialogFragment? = null

    /**
     * Bound to the main looper; the caption-writing thread posts all of its view updates through
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Set once the video is loaded and the saved overlays are read back; only then are they saved. */
    private var overlaysRestored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_studio_edit)
        settings = PreferenceManager.getDefaultSharedPreferences(this)
        videoSurfaceView = findViewById(R.id.video_surface)
        overlayView = findViewById(R.id.overlay_view)
        recyclerView = findViewById(R.id.overlay_list)
        seekBar = findViewById(R.id.seek_bar)
        addItemBtn = findViewById(R.id.add_item_btn)
        srtImportBtn = findViewById(R.id.srt_import_btn)
        saveBtn = findViewById(R.id.save_btn)
        exportBtn = findViewById(R.id.export_btn)
        videoControls = findViewById(R.id.video_controls)
        loadingView = findViewById(R.id.loading_view)

        addItemBtn.setOnClickListener(ClickDispatcher(0, this))
        srtImportBtn.setOnClickListener(ActionClickListener(1, this))
        saveBtn.setOnClickListener(ViewClickListener(0, this))
        exportBtn.setOnClickListener(DialogClickListener(1, this))
        findViewById<View>(R.id.back_btn).setOnClickListener(SubmitSearchClickListener(0, this))

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = overlayViewListAdapter
        recyclerView.emptyView = findViewById(R.id.overlay_list_empty)
        recyclerView.itemListener = OverlayItemCallback(this)
        // One selection object is shared by the adapter and by the layout and scroll observers, so
        // they all track the same row.
        val selection = OverlaySelection(recyclerView)
        overlayViewListAdapter.selection = selection
        recyclerView.addOnItemTouchListener(SelectionTouchListener(recyclerView))
        // The long press also selects the row's overlay: rebinding that row in place, not in a new
        // holder, keeps the pressed text under the finger for the drag.
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(LayoutChangedListener(selection))
        recyclerView.viewTreeObserver.addOnScrollChangedListener(ScrollChangedListener(selection))

        // After recreation the manager kept in the presenter is reused, with its overlays. The
        // first time, a new one is made and the presenter is set as its listener. The view is held
        // weakly so the long-lived manager does not keep a destroyed view alive.
        val manager = presenter.overlayManager ?: OverlayManager(this, WeakReference(overlayView)).also {
            it.listener = presenter
            presenter.overlayManager = it
        }
        // Every new OverlayView is given the manager, including a reused one.
        overlayView.manager = manager
        seekBar.seekBarListener = presenter
        videoControls.seekBarListener = presenter

        // The surface is given to the player when it is created and taken away with null when it
        // is destroyed, so the player never draws into a surface that no longer exists.
        videoSurfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) =
                presenter.mediaController.mediaPlayer.setVideoSurface(holder.surface)

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) =
                presenter.mediaController.mediaPlayer.setVideoSurface(null)
        })
        // Runs last, so the presenter's callbacks find every view and listener already set up.
        openProject()
    }

    /** Reads the project named in the intent, then loads its video into the player and the seek bar. */
    private fun openProject() {
        // The presenter already holds a project after recreation; the project and its video are
        // then not loaded again.
        if (presenter.project != null) return
        // -1 when the extra is missing; if getById then finds no project, the activity finishes.
        val projectId = intent.getLongExtra(EXTRA_PROJECT_ID, -1L)
        // A missing extra falls back to MANUAL; a name that matches no constant makes valueOf
        // throw IllegalArgumentException.
        presenter.loadMode = VideoLoadMode.valueOf(intent.getStringExtra(EXTRA_LOAD_MODE) ?: VideoLoadMode.MANUAL.name)
        // Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val dao = (ApplicationClass.applicationComponent as AppComponentImpl).database.projectDao()
            val project = dao.getById(projectId)
            if (project == null) {
                finish()
                return@launch
            }
            presenter.project = project
            presenter.videoUri = Uri.parse(project.sourceFileUri)
            val player = presenter.mediaController.mediaPlayer
            // videoUri was assigned on the line before, so the !! holds.
            player.setMediaUri(presenter.videoUri!!)
            // Sizing uses only videoInfo; no container is passed.
            initVideoContainerLayoutParams(player, null, player.videoInfo)
            setLoadingViewVisibility(true)
            presenter.loadVideo()
        }
    }

    fun onViewClicked(view: View) {
        // Picks the action by view id; ids not listed here are ignored.
        when (view.id) {
            R.id.add_item_btn -> presenter.addTextOverlay()
            R.id.save_btn -> showSaveSheet()
            R.id.export_btn -> showExportSheet()
            R.id.back_btn -> finish()
        }
    }

    private fun showSaveSheet() {
        // Playback is paused so the video does not run on under the sheet.
        presenter.pausePlayback()
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.sheet_save_captions)
        sheet.findViewById<View>(R.id.save_srt_btn)!!.setOnClickListener(SheetDismissClickListener(this, sheet))
        sheet.findViewById<View>(R.id.save_lrc_btn)!!.setOnClickListener(SheetActionClickListener(0, this, sheet))
        sheet.findViewById<View>(R.id.sheet_cancel_btn)!!.setOnClickListener(ViewClickListener(1, sheet))
        sheet.show()
    }

    private fun showExportSheet() {
        // Paused for the same reason as the save sheet.
        presenter.pausePlayback()
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.sheet_export)
        sheet.findViewById<View>(R.id.export_start_btn)!!.setOnClickListener(ExportDialogClickListener(0, this, sheet))
        sheet.findViewById<View>(R.id.sheet_cancel_btn)!!.setOnClickListener(ViewClickListener(1, sheet))
        sheet.show()
    }

    /**
     * Writes the overlays as captions: .srt when srt is true, otherwise .lrc, both in the forms
     * presenter.loadSubtitleFile reads. The progress dialog shows while a worker thread writes.
     */
    fun saveSubtitlesOrLyrics(srt: Boolean) {
        presenter.pausePlayback()
        val captions = presenter.collectCaptions()
        // getExternalFilesDir returns null when external storage is unavailable, and the !! then
        // throws.
        val folder = getExternalFilesDir("Subtitles")!!
        folder.mkdirs()
        // The current time in milliseconds keeps the names of successive saves apart.
        val file = File(folder, "captions_" + System.currentTimeMillis() + if (srt) ".srt" else ".lrc")
        handler.post(DispatchRunnable(1, this))
        // The file is written off the main thread; any view change goes back through the handler.
        Thread {
            file.bufferedWriter().use { out ->
                var lastEnd = -1L
                captions.forEachIndexed { i, caption ->
                    if (srt) {
                        // One numbered SRT block per caption, for example "1", then "00:00:01,500
                        // --> 00:00:03,000", then the text and a blank line; line breaks in the
                        // text are kept.
                        out.write("${i + 1}\n${srtTime(caption.startTime)} --> ${srtTime(caption.endTime)}\n${caption.text}\n\n")
                    } else {
                        // Each timestamp closes the line before it, so a gap gets a line of its own.
                        if (lastEnd != -1L && caption.startTime != lastEnd) out.write("[${lrcTime(lastEnd)}]\n")
                        // An LRC line holds one line of text, so line breaks become spaces.
                        // Example: captions A at 1000–2000 ms and B at 3000–4000 ms give
                        // "[00:01.00]A", "[00:02.00]", "[00:03.00]B" and, after the loop,
                        // "[00:04.00]".
                        out.write("[${lrcTime(caption.startTime)}]${caption.text.replace('\n', ' ')}\n")
                        lastEnd = caption.endTime
                    }
                    // Integer percent of captions written: with 3 captions it posts 33, 66 and
                    // 100. The size cannot be zero inside the loop; an empty list writes an empty
                    // file and posts no progress.
                    handler.post(PercentTextRunnable(this, (i + 1) * 100 / captions.size))
                }
                // Closes the last LRC caption at its end time; SRT never changes lastEnd, so
                // nothing is added there.
                if (lastEnd != -1L) out.write("[${lrcTime(lastEnd)}]\n")
            }
            FileUtils.lastPath = file.path
            FileUtils.sequence++
            handler.post(androidx.profileinstaller.CaptionsSavedRunnable(2, this, file.path))
        }.start()
    }

    fun showMessageDialog(message: String, title: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnCancelListener(NoOpCancelListener())
            .show()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so edits are kept when the user leaves the screen or the app goes to
        // the background.
        saveOverlays()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped only when the activity is really ending; on recreation the
        // presenter hands the same player to the new instance.
        if (isFinishing) presenter.mediaController.mediaPlayer.stop()
    }

    /** Writes the overlays into the project's folder, once they have been read back from it. */
    private fun saveOverlays() {
        val project = presenter.project ?: return
        // Until the saved overlays have been read back, writing would replace the stored file
        // before it has been read.
        if (!overlaysRestored) return
        FileUtils.ensureDirectory(ApplicationClass.projectsPath + "/" + project.id)
        // runBlocking holds the main thread until the save finishes, so onStop returns only after
        // the write is done.
        runBlocking { SaveOverlaysCoroutine(presenter).run() }
    }

    /** Reads the overlays saved with the project back onto the video. */
    private fun restoreOverlays() {
        val project = presenter.project ?: return
        if (overlaysRestored) return
        // Marked first, so that a project with no saved file still has its new overlays saved at
        // the next onStop.
        overlaysRestored = true
        val file = File(ApplicationClass.projectsPath + "/" + project.id + "/overlays")
        if (!file.exists()) return
        // The bytes are read as a protobuf list of OverlayTextSaveLightModel; bytes in any other
        // form make the decode throw.
        val saved = ProtoBuf.decodeFromByteArray(ListSerializer(OverlayTextSaveLightModel.serializer()), file.readBytes())
        presenter.overlayManager!!.loadOverlays(saved)
    }

    override fun setLoadingViewVisibility(isVisible: Boolean) {
        loadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun loadFrames(holder: FramesHolder) {
        // An unknown duration gives the seek bar an end of 0.
        seekBar.endPosition = presenter.videoDurationMs ?: 0L
        seekBar.loadFrames(holder)
    }

    override fun onVideoProcessed() {
        setLoadingViewVisibility(false)
        restoreOverlays()
        // The tour is scheduled one second after loading, for as long as the GUIDED_TOUR
        // preference is not true.
        if (!settings.getBoolean("GUIDED_TOUR", false)) {
            handler.postDelayed(GuidedTourRunnable(this, handler), TOUR_DELAY_MS)
        }
    }

    override fun onVideoSavingStarted() {
        // A second start while a dialog is still attached is ignored, so only one progress dialog
        // shows.
        if (attachedDialog?.isAdded == true) return
        attachedDialog = ProcessingDialogFragment().apply {
            arguments = bundleOf("EXTRA_HINT" to this@StudioEditActivity.getString(R.string.exporting_video))
            // Cancel and retry go to the running export's listener.
            listener = object : ProcessingDialogFragment.Listener {
                override fun stopProcessing() {
                    presenter.videoProcessor.listener?.stopProcessing()
                }

                override fun onRetry() {
                    presenter.videoProcessor.listener?.onRetry()
                }
            }
            show(supportFragmentManager, "video_processing_dialog")
        }
    }

    override fun onVideoSavingError(message: String) {
        // Does nothing when no dialog is attached.
        attachedDialog?.showError(message)
    }

    override fun onVideoSavingProgress(progress: Double) {
        // Runs at once rather than posted, and the fraction is cut off: 42.9 shows as 42.
        PercentTextRunnable(this, progress.toInt()).run()
    }

    override fun onVideoSavingCancelled() {
        // dismissAllowingStateLoss also works after the state has been saved, where a plain
        // dismiss would throw.
        attachedDialog?.dismissAllowingStateLoss()
        attachedDialog = null
    }

    override fun onVideoSavingComplete(path: String) {
        attachedDialog?.dismissAllowingStateLoss()
        attachedDialog = null
        handler.post(RunnableDispatcher(0, this, path))
    }

    override fun toggledMuteState(isMuted: Boolean, shouldPlay: Boolean) {
        // Muting sets the volume to 0; unmuting restores full volume, 1.
        presenter.mediaController.mediaPlayer.setVolume(if (isMuted) 0f else 1f)
        if (shouldPlay) presenter.mediaController.setPlaying(true)
    }

    /** Fits the video surface to the video's shape inside its frame; the overlays then take its size. */
    override fun initVideoContainerLayoutParams(mediaPlayerAPI: MediaPlayerApi?, videoContainer: VideoContainer?, videoInfo: VideoInfo) {
        val frame = videoSurfaceView.parent as View
        // Posted so the frame has been measured; before layout its size is 0 and the check below
        // skips the resize.
        frame.post {
            // A rotation of 90 or 270 degrees swaps the width and the height.
            val turned = videoInfo.rotation % 180 != 0
            val videoWidth = (if (turned) videoInfo.height else videoInfo.width).toFloat()
            val videoHeight = (if (turned) videoInfo.width else videoInfo.height).toFloat()
            if (videoWidth > 0 && videoHeight > 0 && frame.width > 0 && frame.height > 0) {
                // The largest scale that still fits both sides. Example: a 1080x1920 frame and a
                // 1920x1080 video give min(0.5625, 1.78) = 0.5625, so the surface becomes
                // 1080x607.
                val scale = minOf(frame.width / videoWidth, frame.height / videoHeight)
                val params = videoSurfaceView.layoutParams
                params.width = (videoWidth * scale).toInt()
                params.height = (videoHeight * scale).toInt()
                videoSurfaceView.layoutParams = params
            }
            videoSurfaceView.post(PostedActionRunnable(2, this))
        }
    }

    override fun showInfoMessage(title: String, message: String) = showMessageDialog(message, title)

    /** Lets the user retype an overlay's text. */
    override fun showOverlayEditor(overlay: OverlayObject) {
        // Only text overlays can be edited; any other kind is ignored.
        val text = overlay as? OverlayText ?: return
        presenter.pausePlayback()
        val input = EditText(this).apply {
            // With a fixed id, the EditText keeps its typed text when the dialog's views are saved
            // and restored.
            id = R.id.overlay_editor_text
            setText(text.text)
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.edit_caption)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                text.text = input.text.toString()
                val manager = presenter.overlayManager!!
                // Setting the text on the object bypasses the manager, so its listener is handed
                // the full list by hand.
                manager.listener?.onOverlaysUpdated(manager.overlays)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnCancelListener(DialogDismissOnCancelListener())
            .show()
    }

    override fun createNewProject(project: Project) {
        presenter.project = project
    }

    override fun onOverlaysChangedList(list: List<OverlayObject>) {
        // The list is copied so later changes to the caller's list cannot alter what was
        // submitted; runOnUiThread runs at once on the main thread and posts otherwise.
        runOnUiThread(OverlayListSubmitRunnable(1, this, ArrayList(list)))
        val selected = presenter.overlayManager?.selected
        // The range shows only while the selected overlay is still in the list; after it is
        // deleted, the range is hidden.
        if (selected != null && list.contains(selected)) seekBar.showRange(selected.startTime, selected.endTime) else seekBar.hideRange()
    }

    /** Moves the seek bar to the time and shows the overlays of that moment. */
    override fun setControlsToTime(currTimeMillis: Long) {
        seekBar.setPosition(currTimeMillis)
        presenter.onPositionChanged(true, currTimeMillis)
    }

    override fun updateProject(project: Project) {
        presenter.project = project
    }

    override fun onRemovedOverlay(indexToRemove: Int, currentOverlay: OverlayObject, list: List<OverlayObject>) {
        // Undo puts the overlay back at the index it was removed from.
        Snackbar.make(findViewById(R.id.studio_root), R.string.overlay_removed, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo, RestoreOverlayClickListener(this, indexToRemove, currentOverlay))
            .show()
    }

    override fun highlightListViewItem(index: Int, selectedItemId: UUID) {
        recyclerView.scrollToPosition(index)
    }

    override fun onErrorVideoProcessing(throwable: Throwable) {
        setLoadingViewVisibility(false)
        // Falls back to toString when the throwable has no message.
        showMessageDialog(throwable.message ?: throwable.toString(), getString(R.string.video_load_error))
    }

    override fun updatePlayback(list: List<OverlayObject>, currentOverlay: OverlayObject?, isPlaying: Boolean, showNextFrame: Boolean) {
        if (isPlaying) seekBar.startPlaybackAnimation() else {
            seekBar.isPlaying = false
            seekBar.stopPlaybackAnimation()
        }
        videoControls.setPlaying(isPlaying)
    }

    companion object {
        const val EXTRA_PROJECT_ID = "extra_project_id"
        const val EXTRA_LOAD_MODE = "extra_load_mode"
        private const val TOUR_DELAY_MS = 1000L

        /**
         * Hours, minutes, seconds and milliseconds: 3723004 ms gives 01:02:03,004.
         */
        private fun srtTime(ms: Long) = String.format(
            Locale.US, "%02d:%02d:%02d,%03d", ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60, ms % 1000
        )

        /**
         * Minutes, seconds and hundredths, with minutes not wrapped at 60: 125678 ms gives
         * 02:05.67, and minutes above 99 take more digits.
         */
        private fun lrcTime(ms: Long) = String.format(Locale.US, "%02d:%02d.%02d", ms / 60_000, ms / 1000 % 60, ms % 1000 / 10)
    }
}
