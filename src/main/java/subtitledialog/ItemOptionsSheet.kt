package subtitledialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.TextPairBinding
import com.dalvetec.chamela.video_subtitles_maker.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with edit and delete actions for one project id. The host must implement
 * ItemActionListener.
 */
class ItemOptionsSheet : BottomSheetDialogFragment() {

	var listener: ItemActionListener? = null
	var binding: TextPairBinding? = null

	interface ItemActionListener {
		fun onEdit(projectId: Long)
		fun onDelete(projectId: Long)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.recycler_bottom_sheet, container, false)
		// Binds both action buttons by hand; the id of the first missing one is reported.
		var missingId = R.id.project_item_delete_btn
		val deleteButton = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.project_item_delete_btn)
		if (deleteButton != null) {
			missingId = R.id.project_item_edit_btn
			val editButton = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.project_item_edit_btn)
			if (editButton != null) {
				// The layout root must be a ConstraintLayout, or this cast throws.
				val layout = view as ConstraintLayout
				binding = TextPairBinding(layout, deleteButton, editButton)
				return layout
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Throws if no arguments were set. A missing id key yields 0.
		val projectId = requireArguments().getLong(EXTRA_ITEM_IDX)
		// Both actions carry the same id read above.
		binding?.deleteButton?.setOnClickListener(DeleteClickListener(this,projectId))
		
		binding?.editButton?.setOnClickListener(EditClickListener(this,projectId))
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Attaching to a context that lacks the listener interface fails at once.
		if (context is ItemActionListener) listener = context
		else throw RuntimeException(context.toString() + " must implement ItemActionListener")
	}

	override fun onDetach() {
		super.onDetach()
		// After detach, clicks only dismiss the sheet, since the listener is null.
		listener = null
	}

	companion object {
		const val EXTRA_ITEM_IDX = "extra_idx_item"
	}
	
}
