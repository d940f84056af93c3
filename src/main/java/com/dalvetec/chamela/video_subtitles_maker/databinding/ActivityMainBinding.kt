/*
 * Binds the home layout by hand. inflate builds the layout and looks up each child once by id,
 * then passes them to the constructor so callers reach them as properties.
 */
package com.dalvetec.chamela.video_subtitles_maker.databinding

import android.view.LayoutInflater
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.dalvetec.chamela.video_subtitles_maker.R

/** View binding of R.layout.activity_main. */
class ActivityMainBinding(
    val root: ConstraintLayout,
    val guideline: Guideline,
    val projectsList: RecyclerView,
    val newProjectButton: Button,
    val autoCaptionsButton: Button,
    val myAlbumButton: Button,
    val settingsButton: Button,
    val donateButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // The null parent with attachToRoot false leaves the root detached until
            // setContentView. The cast needs the layout's root to be a ConstraintLayout, or it
            // throws ClassCastException.
            val root = inflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
            // Views are passed in constructor order. A missing id gives null to a non-null
            // parameter, so construction fails at once instead of at first use.
            return ActivityMainBinding(
                root, root.findViewById(R.id.guideline), root.findViewById(R.id.projects_list),
                root.findViewById(R.id.new_project_btn), root.findViewById(R.id.auto_captions_btn),
                root.findViewById(R.id.my_album_btn), root.findViewById(R.id.settings_btn),
                root.findViewById(R.id.donate_btn)
            )
        }
    }
}
