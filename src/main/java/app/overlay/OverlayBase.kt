package app.overlay

import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity

/**
 * Base for helpers that work on the studio screen; holds the activity.
 */
open class OverlayBase(val activity: StudioEditActivity)
