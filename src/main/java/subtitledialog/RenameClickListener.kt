package subtitledialog

import android.view.View

class RenameClickListener(val self: InputDialogFragment, val idx: Long) : View.OnClickListener {
	override fun onClick(v: View?) {
		self.dismissAllowingStateLoss()
		// Reads the field after dismissing, so binding must still be set at this point.
		self.listener?.onRename(self.binding!!.inputField.text.toString(), idx)
	}
}
