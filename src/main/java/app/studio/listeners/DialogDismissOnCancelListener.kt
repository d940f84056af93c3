/*
 * Dismisses a dialog when it is cancelled by calling dismiss on it.
 */
package app.studio.listeners

import android.content.DialogInterface

/**
 * OnCancelListener that dismisses the DialogInterface.
 */
class DialogDismissOnCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) = dialog.dismiss()
}
