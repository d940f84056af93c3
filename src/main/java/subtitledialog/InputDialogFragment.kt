/*
 * Dialog that shows the current title in an input field and passes the OK and cancel taps to click
 * listeners built with this fragment. The OK listener also gets the project id. onViewCreated
 * calls requireArguments, so the fragment must be made through newInstance, which stores the id
 * and title. When attached, the host becomes the listener if it implements RenameListener. The
 * listener is cleared on detach.
 */
package subtitledialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalvetec.chamela.video_subtitles_maker.databinding.DialogInputBinding

/**
 * Asks for a new title of the project whose id is in the arguments; the host hears the answer
 * through RenameListener.
 */
class InputDialogFragment : DialogFragment() {

	var listener: RenameListener? = null
	var binding: DialogInputBinding? = null

	interface RenameListener {
		fun onRename(newTitle: String, projectId: Long)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DialogInputBinding.inflate(inflater, container)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val args = requireArguments()
		// The id is stored and read under ItemOptionsSheet's key, so newInstance and this line
		// must keep using the same constant.
		val projectId = args.getLong(ItemOptionsSheet.EXTRA_ITEM_IDX)
		binding!!.inputField.setText(args.getString(EXTRA_TITLE))
		binding!!.okButton.setOnClickListener(RenameClickListener(this, projectId))
		binding!!.cancelButton.setOnClickListener(DismissClickListener(this))
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is RenameListener) listener = context
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	companion object {
		const val EXTRA_TITLE = "extra_title"

		fun newInstance(projectId: Long, title: String?): InputDialogFragment {
			val fragment = InputDialogFragment()
			fragment.arguments = Bundle().apply {
				putLong(ItemOptionsSheet.EXTRA_ITEM_IDX, projectId)
				putString(EXTRA_TITLE, title)
			}
			return fragment
		}
	}
}
