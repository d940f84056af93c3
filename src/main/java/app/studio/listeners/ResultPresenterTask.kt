package app.studio.listeners

import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.ResultViewActivityPresenter
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows the saved video if the presenter already has one, otherwise starts saving it.
 */
internal class ResultPresenterTask(
    private val activity: PreviewVideoActivity
) : () -> Unit {

  override fun invoke(): Unit {
    val presenter: ResultViewActivityPresenter = activity.presenter
    if (presenter.isVideoSaved) {
      // outputUri is asserted non-null whenever isVideoSaved is true; a saved state without a URI
      // throws here.
      presenter.viewState.showVideoSavedToast(presenter.videoPath, presenter.outputUri!!.toString())
    } else {
      try {
        // GlobalScope ties the save to no lifecycle. The catch only sees errors from launch, not
        // from saveVideo itself.
        GlobalScope.launch { presenter.saveVideo() }
      } catch (e: Exception) {
        // Failures to start the save are ignored.
      }
    }
  }
}
