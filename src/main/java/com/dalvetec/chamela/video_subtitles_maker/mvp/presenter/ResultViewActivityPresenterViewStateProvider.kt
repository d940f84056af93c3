/*
 * Gives Moxy the view state for ResultViewActivityPresenter: getViewState returns a
 * VideoSavedToastViewState.
 */
package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import app.videoeditor.view.VideoSavedToastViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ResultViewActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new VideoSavedToastViewState is built on each call.
     */
    public override fun getViewState(): MvpViewState<out MvpView> = VideoSavedToastViewState()
}
