package export

import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.VideoEditActivityPresenter
import logging.Logger

/**
 * Passes the export's events to the studio's view, and the progress dialog's cancel and retry
 * buttons back to the processor. outputFile is where the finished video is.
 */
class ExportListener(
    private val presenter: VideoEditActivityPresenter,
    private val outputFile: String
) {
    fun onProgress(percent: Double) {
        presenter.viewState.onVideoSavingProgress(percent)
    }

    fun onCompleted() {
        Logger.FOREST.log("Export done: $outputFile")
        presenter.viewState.onVideoSavingComplete(outputFile)
    }

    fun onError(error: Throwable) {
        Logger.FOREST.errorWithMessage(error, "Export failed: $outputFile")
        presenter.viewState.onVideoSavingError(error.message ?: error.toString())
    }

    fun onCancelled() {
        presenter.viewState.onVideoSavingCancelled()
    }

    fun stopProcessing() {
        presenter.videoProcessor.cancel()
    }

    fun onRetry() {
        presenter.videoProcessor.start()
    }
}
