package app.videoeditor.view

import moxy.MvpView

/**
 * View of the preview screen.
 */
interface ResultViewState : MvpView {
    /** Called after each attempt to save the video into the gallery. */
    fun showVideoSavedToast(fullVideoUrl: String?, thumbUrl: String?)
}
