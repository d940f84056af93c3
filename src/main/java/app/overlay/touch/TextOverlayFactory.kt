/*
 * Inflates a fresh text overlay view on each call, sets its content background from AppPreferences
 * and tags it OverlayType.TEXT; OverlayManager casts the result to OverlayText.
 */
package app.overlay.touch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.R

class TextOverlayFactory(context: Context) {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    fun inflateTextOverlay(): View {
        // With no parent, no root layout params apply; addToContainer supplies FrameLayout params
        // later.
        val view = inflater.inflate(
            R.layout.text_overlay_layout,
            null
        )
        val content = view.findViewById<TextView>(
            R.id.overlay_content
        )
        // Only false removes the background; any other value loads the rounded drawable.
        if (AppPreferences.backgroundColorOverlay == false) {
            content.background = null
        } else {
            content.background = ContextCompat.getDrawable(
                ApplicationClass.appContext,
                R.drawable.text_overlay_background_round
            )
        }
        view.tag = OverlayType.TEXT
        return view
    }

}
