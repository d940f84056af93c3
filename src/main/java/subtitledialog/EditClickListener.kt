package subtitledialog

import android.view.View

class EditClickListener(val self: ItemOptionsSheet, val idx: Long) : View.OnClickListener {
	override fun onClick(v: View?) {
		// The sheet is dismissed before notifying. With no listener, the click only closes it.
		self.dismissAllowingStateLoss()
		self.listener?.onEdit(idx)
	}
}
