/*
 * Reacts to a failed caption request by hiding the loading view and showing an attention message
 * that joins the no-captions text and the network-error text on two lines. It also logs the
 * throwable.
 */
package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import com.dalvetec.chamela.video_subtitles_maker.R

import logging.Logger

class CaptionErrorHandler(private val presenter: VideoEditActivityPresenter) : (Throwable) -> Unit {
    override fun invoke(captionError: Throwable) {
        presenter.viewState.setLoadingViewVisibility(false)
        Logger.FOREST.debug("No captions. Network service error")
        presenter.viewState.showInfoMessage(
            presenter.appContext.getString(R.string.attention),
            presenter.appContext.getString(R.string.error_no_captions) + "\n" +
                    presenter.appContext.getString(R.string.error_no_caption_net_error)
        )
        Logger.FOREST.debug("Error while loading video $captionError")
    }
}
