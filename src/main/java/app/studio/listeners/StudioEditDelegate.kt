/*
 * An OverlayBase built on a StudioEditActivity that also exposes that activity as a public
 * property.
 */
package app.studio.listeners

import app.overlay.OverlayBase
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity

class StudioEditDelegate(val studioEditActivity: StudioEditActivity) : OverlayBase(studioEditActivity)
