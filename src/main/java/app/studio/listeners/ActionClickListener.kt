/*
 * Dispatches a view click by an integer action code. Code 0 opens MyAlbumActivity from
 * MainActivity, code 1 starts the subtitle file picker from StudioEditActivity, and any other code
 * asks a ProcessingDialogFragment's listener to stop processing. The target must have the type its
 * code expects, or the cast throws ClassCastException.
 */
package app.studio.listeners

import android.content.Intent
import android.view.View
import app.dialog.ProcessingDialogFragment
import arte.programar.materialfile.filter.CompositeFilter
import arte.programar.materialfile.filter.PatternFilter
import arte.programar.materialfile.ui.FilePickerActivity
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MyAlbumActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import java.util.ArrayList
import java.util.regex.Pattern

class ActionClickListener(
	private val action: Int,
	private val target: Any
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> {
				val activity = target as MainActivity
				val intent = Intent(activity.applicationContext, MyAlbumActivity::class.java)
				// The && short-circuits, so a click is registered for ads only when an
				// interstitial may be shown. If either call returns false, the album opens
				// directly.
				if (ApplicationClass.shouldShowInterstitial() && ApplicationClass.registerClickForAd()) {
					ApplicationClass.instance!!.showAdThenStart(activity, intent)
				} else {
					activity.startActivity(intent)
				}
			}
			1 -> {
				val activity = target as StudioEditActivity
				// Opens the file picker limited to .srt and .lrc files
				val pattern = Pattern.compile(".*\\.(lrc|srt)$")
				val filters = ArrayList<PatternFilter>()
				filters.add(PatternFilter(pattern, false))
				val filter = CompositeFilter(filters)
				val intent = Intent(activity, FilePickerActivity::class.java)
				intent.putExtra("arg_filter", filter)
				intent.putExtra("arg_closeable", true)
				// The cast selects the CharSequence overload of putExtra.
				intent.putExtra("arg_title", "Choose Subtitle(.srt) or Lyrics(.lrc) file" as CharSequence)
				activity.subtitlePickerLauncher.launch(intent)
			}
			else -> {
				val fragment = target as ProcessingDialogFragment
				// With no listener set, the click does nothing.
				fragment.listener?.stopProcessing()
			}
		}
	}
}
