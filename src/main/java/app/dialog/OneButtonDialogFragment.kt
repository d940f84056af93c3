/*
 * newInstance stores the title and message under extra_title and extra_body, and onCreateDialog
 * reads the same keys back when the dialog is built.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/** Message dialog with a title and a single OK button that closes it. */
class OneButtonDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance and so has no arguments.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("extra_title"))
            .setMessage(args.getString("extra_body"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String, message: String): OneButtonDialogFragment =
            OneButtonDialogFragment().apply {
                // Kept in the arguments bundle rather than in fields, so the framework restores
                // them when it recreates the fragment.
                arguments = Bundle().apply {
                    putString("extra_title", title)
                    putString("extra_body", message)
                }
            }
    }
}
