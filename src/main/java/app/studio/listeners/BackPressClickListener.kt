/*
 * Forwards a click on whatever view it is set on to the preview screen's back-press handling.
 */
package app.studio.listeners

import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity

class BackPressClickListener(private val activity: PreviewVideoActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		activity.onBackPressed()
	}
}
