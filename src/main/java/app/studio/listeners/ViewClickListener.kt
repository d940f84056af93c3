/*
 * Routes a view click by kind: 0 forwards the view to the edit activity's click handler, 1
 * dismisses the bottom sheet, and any other value calls select(3) on the option selector. owner
 * must match the kind's type or the cast throws.
 */
package app.studio.listeners

import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import options.OptionSelector

/**
 * Click listener whose action is selected by [kind].
 */
internal class ViewClickListener(
    private val kind: Int, private val owner: Any) : View.OnClickListener {
  override fun onClick(view: View): Unit {
    when(kind) {
      0 -> (owner as StudioEditActivity).onViewClicked(view)
      1 -> (owner as BottomSheetDialog).dismiss()
      else -> (owner as OptionSelector).select(3)
    }
  }
}
