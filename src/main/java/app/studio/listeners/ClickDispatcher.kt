/*
 * Routes a view click by kind: 0 forwards the view to the edit activity's click handler, and any
 * other value calls select(2) on the option selector, so owner must be the matching type or the
 * cast throws.
 */
package app.studio.listeners

import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import options.OptionSelector

/**
 * Click listener whose action is selected by [kind].
 */
internal class ClickDispatcher(
    private val kind: Int, private val owner: Any) : View.OnClickListener {
  override fun onClick(view: View): Unit {
    when(kind) {
      0 -> (owner as StudioEditActivity).onViewClicked(view)
      else -> (owner as OptionSelector).select(2)
    }
  }
}
