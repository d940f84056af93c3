package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode

import app.seekbar.FramesHolder
import logging.Logger
import status.StatusNames

class FrameResultHandler(private val presenter: VideoEditActivityPresenter) : (FramesHolder) -> Unit {
    override fun invoke(frameResult: FramesHolder) {
        presenter.viewState.loadFrames(frameResult)
        // Outside AUTO_DETECT mode, ALL_FRAMES marks the load as finished; in AUTO_DETECT mode,
        // onVideoProcessed is never called from here.
        if(presenter.loadMode != VideoLoadMode.AUTO_DETECT) {
            if (frameResult.status == StatusNames.ALL_FRAMES) {
                Logger.FOREST.verbose("Success video load")
                presenter.viewState.onVideoProcessed()
            }
        }
    }
}
