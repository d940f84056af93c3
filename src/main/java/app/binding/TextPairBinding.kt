package app.binding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of R.layout.recycler_bottom_sheet: the sheet's two actions, delete and edit, in the
 * order ItemOptionsSheet passes them.
 */
class TextPairBinding(
    val root: ConstraintLayout,
    val deleteButton: AppCompatTextView,
    val editButton: AppCompatTextView
)
