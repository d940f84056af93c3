/*
 * Handles a successful caption response. It passes non-empty caption data to the presenter's
 * applyCaptions, and shows an attention message when the caption is null or empty.
 */
package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.model.MLCaptionEnvelop

import logging.Logger

class CaptionResultHandler(private val presenter: VideoEditActivityPresenter) : (MLCaptionEnvelop) -> Unit {
    override fun invoke(captionResult: MLCaptionEnvelop) {
        Logger.FOREST.verbose("Success video load")
        // Processing is reported as finished before the caption check, so the view leaves its
        // loading state even when no captions arrive.
        presenter.viewState.onVideoProcessed()
        presenter.viewState.setLoadingViewVisibility(false)
        if (captionResult.caption != null && !captionResult.caption.isEmpty()) {
            Logger.FOREST.verbose("Text = $captionResult")
            presenter.applyCaptions(captionResult.caption)
        } else {
            Logger.FOREST.verbose("No captions")
            presenter.viewState.showInfoMessage(
                presenter.appContext.getString(R.string.attention),
                presenter.appContext.getString(R.string.error_no_captions)
            )
        }
    }
}
