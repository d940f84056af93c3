/*
 * Dismisses the sheet, then reports an edit of projectId to any attached listener.
 */
package subtitledialog

import android.view.View

class EditClickListener(val sheet: ItemOptionsSheet, val projectId: Long) : View.OnClickListener {
	override fun onClick(v: View?) {
		sheet.dismissAllowingStateLoss()
		sheet.listener?.onEdit(projectId)
	}
}
