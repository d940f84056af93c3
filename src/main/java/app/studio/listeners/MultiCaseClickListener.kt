/*
 * Routes a click by caseId. Case 0 hands the view to StudioEditActivity.onViewClicked, and case 1
 * calls showSavedSubtitles(0) on the dialog. Any other value opens an options bottom sheet for the
 * project shown in a list row.
 */
package app.studio.listeners

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.project.ui.ProjectAdapter
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import subtitledialog.ItemOptionsSheet
import subtitles.SavedSubtitlesDialog

class MultiCaseClickListener(
    val caseId: Int,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                val activity = owner as StudioEditActivity
                activity.onViewClicked(v)
            }

            1 -> {
                val dialog = owner as SavedSubtitlesDialog
                dialog.showSavedSubtitles(0)
            }

            else -> {
                val holder = owner as ProjectAdapter.ProjectViewHolder
                // Assumes the row's context is an AppCompatActivity so that its fragment manager
                // can be reached.
                val manager = (holder.itemView.context as AppCompatActivity).supportFragmentManager
                // The row's bound project must be non-null; its id is passed to the sheet as a
                // long argument.
                val projectId = holder.binding.project!!.id
                val sheet = ItemOptionsSheet()
                sheet.arguments = Bundle().apply { putLong(ItemOptionsSheet.EXTRA_ITEM_IDX, projectId) }
                sheet.show(manager, "recycler_bottom_modal_sheet")
            }
        }
    }
}
