/*
 * Lets a dialog be cancelled without taking any further action.
 */
package app.studio.listeners

import android.content.DialogInterface

/** OnCancelListener that does nothing. */
class NoOpCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {}
}
