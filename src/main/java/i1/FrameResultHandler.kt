package i1

import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode
import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.VideoEditActivityPresenter

import app.seekbar.FramesHolder
import logging.Logger

class FrameResultHandler(private val presenter: VideoEditActivityPresenter) : (FramesHolder) -> Unit {
    override fun invoke(frameResult: FramesHolder) {
        presenter.viewState.loadFrames(frameResult)
        // Outside AUTO_DETECT mode, status 3 marks the load as finished; in AUTO_DETECT mode,
        // onVideoProcessed is never called from here.
        if(presenter.loadMode !== VideoLoadMode.AUTO_DETECT) {
            // status 3: all frames have been rendered
            if (frameResult.status == 3) {
                Logger.FOREST.verbose("Success video load")
                presenter.viewState.onVideoProcessed()
            }
        }
    }
}
