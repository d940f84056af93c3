/*
 * Pairs one activity with one bottom sheet so that a single click saves with the true flag and
 * then closes the sheet. The save call returns before dismiss runs.
 */
package app.studio.listeners

import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Calls [StudioEditActivity.saveSubtitlesOrLyrics] with `true` and dismisses the bottom sheet.
 */
class SheetDismissClickListener(
    val activity: StudioEditActivity,
    val bottomSheet: BottomSheetDialog
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        activity.saveSubtitlesOrLyrics(true)
        bottomSheet.dismiss()
    }
}
