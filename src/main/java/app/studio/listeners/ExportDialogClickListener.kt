/*
 * Dispatches one click to one of three actions chosen by caseId, casting owner and extra to the
 * types that action expects. Case 0 starts a video export from the editor, case 1 forwards a tap
 * on an option row to the adapter's item listener, and any other value opens a settings dialog. If
 * caseId does not match the objects that were passed, the click throws a ClassCastException.
 */
package app.studio.listeners

import android.content.Context
import android.os.Environment
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import debug.SettingsItem
import export.ExportListener
import logging.Logger
import subtitles.OptionAdapter

/**
 * Click listener shared by the export bottom sheet, [OptionAdapter] items
 * and [SettingsItem] rows, picked by [caseId].
 */
class ExportDialogClickListener(
    val caseId: Int,
    val owner: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                val activity = owner as StudioEditActivity
                val dialog = extra as BottomSheetDialog
                val presenter = activity.presenter
                // The export receives the on-screen video surface size as a width and height pair.
                val size = Pair(
                    activity.videoSurfaceView.width,
                    activity.videoSurfaceView.height
                )
                presenter.pausePlayback()
                val overlayManager = presenter.overlayManager!!
                overlayManager.container.get()?.visibility = View.VISIBLE
                // The name is Caption_Maker_ followed by the current time in milliseconds and
                // .mp4. If the movies directory is null, the path string starts with "null".
                val outputFile = presenter.appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath +
                        "/Caption_Maker_" + System.currentTimeMillis() + ".mp4"
                Logger.FOREST.log("Output file = $outputFile")
                presenter.viewState.onVideoSavingStarted()
                // videoUri must be non-null here, or the click throws before export starts.
                presenter.videoProcessor.prepare(
                    overlayManager.overlays,
                    presenter.videoUri!!,
                    outputFile,
                    presenter.appContext,
                    presenter.mediaController.state().videoInfo,
                    size
                )
                // The listener is attached after prepare and before start, so it is already in
                // place when the export begins.
                presenter.videoProcessor.listener = ExportListener(presenter, outputFile)
                presenter.videoProcessor.start()
                dialog.dismiss()
            }

            1 -> {
                val adapter = owner as OptionAdapter
                val holder = extra as OptionAdapter.ViewHolder
                val listener = adapter.itemClickListener
                // If no item listener is set, the tap does nothing.
                if (listener != null) {
                    val adapterPosition = holder.adapterPosition
                    listener.onItemClick(adapter.items[adapterPosition])
                }
            }

            else -> {
                val item = owner as SettingsItem
                val ctx = extra as Context
                // Passes the item's own key and value back to its dialog method, using extra as
                // the context.
                item.showSettingsDialog(ctx, item.settingKey, item.settingValue)
            }
        }
    }
}
