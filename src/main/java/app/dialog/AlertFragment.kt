package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Alert with up to three buttons, built from the extra_* arguments. A button whose text is null is
 * not shown. The pressed button reaches the host activity, as [Listener], with the dialog's token.
 */
class AlertFragment : AppCompatDialogFragment() {

    interface Listener {
        /** which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. */
        fun onAlertAnswer(token: String?, which: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val token = args.getString("extra_token")
        val answer = DialogInterface.OnClickListener { _, which ->
            (activity as? Listener)?.onAlertAnswer(token, which)
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getCharSequence("extra_title"))
            .setMessage(args.getCharSequence("extra_body"))
        args.getString("extra_positive_text")?.let { builder.setPositiveButton(it, answer) }
        args.getString("extra_negative_text")?.let { builder.setNegativeButton(it, answer) }
        args.getString("extra_neutral_text")?.let { builder.setNeutralButton(it, answer) }
        return builder.create()
    }
}
