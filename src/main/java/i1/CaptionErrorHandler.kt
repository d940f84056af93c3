package i1

import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.VideoEditActivityPresenter

import logging.Logger

class CaptionErrorHandler(private val presenter: VideoEditActivityPresenter) : (Throwable) -> Unit {
    override fun invoke(captionError: Throwable) {
        // Every failure is shown as a network error, whatever the throwable type, and loading is
        // hidden first.
        presenter.viewState.showLoading(false)
        Logger.FOREST.debug("No captions. Network service error")
        presenter.viewState.showDialog(
            presenter.appContext.getString(R.string.error_no_captions) + "\n" +
                    presenter.appContext.getString(R.string.error_no_caption_net_error),
            presenter.appContext.getString(R.string.attention)
        )
        Logger.FOREST.debug("Error while loading video $captionError")
    }
}
