/*
 * Callback pair a dialog uses to report confirmation or dismissal to its host.
 */
package app.dialog

interface DialogCallback {
    fun onConfirm()
    fun onDismiss()
}
