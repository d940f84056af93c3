/*
 * Routes a click by caseId. Case 0 saves through saveSubtitlesOrLyrics(false) and then dismisses
 * the bottom sheet. Any other value casts owner and extra, then dereferences a null inside a try
 * block that catches the resulting exception.
 */
package app.studio.listeners

import android.content.Context
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import debug.CrashTestItem

/**
 * Click listener for the [StudioEditActivity] bottom-sheet action or a [CrashTestItem] row,
 * picked by [caseId].
 */
class SheetActionClickListener(
    val caseId: Int,
    val owner: Any,
    val extra: Any
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (caseId) {
            0 -> {
                val activity = owner as StudioEditActivity
                val bottomSheet = extra as BottomSheetDialog
                // The save call finishes before dismiss runs, so the sheet stays open until saving
                // returns.
                activity.saveSubtitlesOrLyrics(false)
                bottomSheet.dismiss()
            }
            else -> {
                val item = owner as CrashTestItem
                val ctx = extra as Context
                try {
                    // Always throws; the exception is swallowed.
                    (null as String?)!!.length
                } catch (e: Exception) { }
            }
        }
    }
}
