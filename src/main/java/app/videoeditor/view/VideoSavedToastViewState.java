/*
 * Forwards a notice that a video was saved to result views, given the full video location and the
 * thumbnail location. The call is wrapped in a command with SkipStrategy, so only views attached
 * at that moment show it and it is never replayed to views attaching later.
 */
package app.videoeditor.view;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class VideoSavedToastViewState
        extends MvpViewState<ResultViewState>
        implements ResultViewState {

    @Override
    public void showVideoSavedToast(
            String fullVideoUrl,
            String thumbUrl)
    {
        ShowVideoSavedToastCommand command =
                new ShowVideoSavedToastCommand(fullVideoUrl, thumbUrl);
        viewCommands.beforeApply(command);

        // If no view is attached, this returns before afterApply; SkipStrategy queued nothing, so
        // the notice is lost.
        if (hasNotView()) return;

        for (ResultViewState view : this.views) {
            view.showVideoSavedToast(fullVideoUrl, thumbUrl);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Holds the full video location and the thumbnail location, in that order.
     */
    public final class ShowVideoSavedToastCommand
            extends ViewCommand<ResultViewState> {
        public final String                     fullVideoUrl;
        public final String                     thumbUrl;


        public ShowVideoSavedToastCommand(
                String fullVideoUrl,
                String thumbUrl
        ) {
            super("showVideoSavedToast", SkipStrategy.class);
            this.fullVideoUrl = fullVideoUrl;
            this.thumbUrl = thumbUrl;
        }


        @Override
        public void apply(ResultViewState view) {
            view.showVideoSavedToast(this.fullVideoUrl, this.thumbUrl);
        }
    }
}
