/*
 * Supplies a new VideoEditorViewState as the view state Moxy uses for VideoEditActivityPresenter.
 */
package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.videoeditor.view.VideoEditorViewState

open class `VideoEditActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> = VideoEditorViewState()
}
