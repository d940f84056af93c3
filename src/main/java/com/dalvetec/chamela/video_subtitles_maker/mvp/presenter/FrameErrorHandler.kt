/*
 * Handles a failed frame load by logging the throwable and passing it to the view's
 * onErrorVideoProcessing, without hiding the loading view.
 */
package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import logging.Logger

class FrameErrorHandler(private val presenter: VideoEditActivityPresenter) : (Throwable) -> Unit {
    override fun invoke(frameError: Throwable) {
        Logger.FOREST.debug("Error while loading video $frameError")
        Logger.FOREST.debug("Error video processing")
        presenter.viewState.onErrorVideoProcessing(frameError)
    }
}
