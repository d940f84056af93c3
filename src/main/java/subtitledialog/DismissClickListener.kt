/*
 * Closes the input dialog on click, allowing state loss.
 */
package subtitledialog

import android.view.View

class DismissClickListener(val dialog: InputDialogFragment) : View.OnClickListener {
	override fun onClick(v: View?) {
		dialog.dismissAllowingStateLoss()
	}
}
