/*
 * Dismisses the dialog, then passes the typed text and projectId to any listener. Throws if the
 * dialog's binding is null.
 */
package subtitledialog

import android.view.View

class RenameClickListener(val dialog: InputDialogFragment, val projectId: Long) : View.OnClickListener {
	override fun onClick(v: View?) {
		dialog.dismissAllowingStateLoss()
		dialog.listener?.onRename(dialog.binding!!.inputField.text.toString(), projectId)
	}
}
