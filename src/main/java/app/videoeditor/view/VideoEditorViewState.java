/*
 * Lets a presenter call the video editor view whether or not a view is attached, by recording each
 * call as a command. Each interface method wraps its arguments in a ViewCommand subclass and hands
 * it to the shared queue through beforeApply. It then calls every attached view and finishes with
 * afterApply. Moxy replays the queued commands to views that attach later. The strategy each
 * command passes with its tag therefore decides what a new or recreated view sees: the command
 * kept for good, the latest only, one delivery, everything else cleared, or never queued at all.
 */
package app.videoeditor.view;

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project;
import com.dalvetec.chamela.video_subtitles_maker.model.VideoInfo;
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayObject;

import java.util.List;
import java.util.UUID;

import app.seekbar.FramesHolder;
import media.MediaPlayerApi;
import media.VideoContainer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SingleStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class VideoEditorViewState
        extends MvpViewState<VideoEditViewState>
        implements VideoEditViewState {

    /**
     * The visibility change is queued under OneExecutionStateStrategy; if no view is attached, the
     * early return leaves it queued and the next view to attach receives it once.
     */
    @Override
    public void setLoadingViewVisibility(boolean isVisible) {
        SetLoadingVisibilityCommand command =
                new SetLoadingVisibilityCommand(isVisible);
        // beforeApply must run before the no-view check because it is what stores the command for
        // replay, so a call made while detached survives unless its strategy drops it.
        viewCommands.beforeApply(command);

        // Returning here also skips afterApply, so a strategy that removes its command only after
        // delivery keeps it queued until a view attaches.
        if (hasNotView()) return;

        // views holds every currently attached view, and each is called directly with the same
        // arguments rather than through the command.
        for (VideoEditViewState view : this.views) {
            view.setLoadingViewVisibility(isVisible);
        }

        // Runs once after all attached views were called, letting the strategy drop or keep the
        // command now that it has been delivered.
        viewCommands.afterApply(command);
    }

    /**
     * Frames use AddToEndSingleStrategy under the tag loadFrames: a new holder replaces the queued
     * one, so a reattached view receives only the latest frames.
     */
    @Override
    public void loadFrames(FramesHolder holder) {
        LoadFramesCommand command = new LoadFramesCommand(holder);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.loadFrames(holder);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses the same latest-only rule, so repeated calls leave a single onVideoProcessed in the
     * queue, and each view that attaches later is told once on attach.
     */
    @Override
    public void onVideoProcessed() {
        VideoProcessedCommand command = new VideoProcessedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onVideoProcessed();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Saving start, error, progress and cancel all use SkipStrategy: they reach only the views
     * attached at call time and are never replayed.
     */
    @Override
    public void onVideoSavingStarted() {
        VideoSavingStartedCommand command = new VideoSavingStartedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onVideoSavingStarted();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A saving error raised while no view is attached is dropped, because its strategy never
     * queues it.
     */
    @Override
    public void onVideoSavingError(String message) {
        VideoSavingErrorCommand command = new VideoSavingErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onVideoSavingError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Progress, for example a call with 0.5, is shown only by views attached at that moment; a
     * view attaching later shows nothing from earlier progress calls.
     */
    @Override
    public void onVideoSavingProgress(double progress) {
        VideoSavingProgressCommand command =
                new VideoSavingProgressCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onVideoSavingProgress(progress);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Cancellation is likewise never delivered to views that attach afterwards.
     */
    @Override
    public void onVideoSavingCancelled() {
        VideoSavingCancelledCommand command = new VideoSavingCancelledCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onVideoSavingCancelled();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike the other saving events, completion is queued for one delivery, so the saved path
     * still reaches the first view that attaches after the save finished.
     */
    @Override
    public void onVideoSavingComplete(String path) {
        VideoSavingCompleteCommand command =
                new VideoSavingCompleteCommand(path);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onVideoSavingComplete(path);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Mute toggles are not deduplicated: two toggles made while detached are both queued, replayed
     * in call order on the next attach, then removed.
     */
    @Override
    public void toggledMuteState(boolean isMuted, boolean shouldPlay) {
        ToggleMuteCommand command =
                new ToggleMuteCommand(isMuted, shouldPlay);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.toggledMuteState(isMuted, shouldPlay);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Container setup keeps only the newest player, container and video info, so a recreated view
     * runs its layout again with current values.
     */
    @Override
    public void initVideoContainerLayoutParams(
            MediaPlayerApi mediaPlayerAPI,
            VideoContainer videoContainer,
            VideoInfo           videoInfo) {
        InitVideoContainerCommand command =
                new InitVideoContainerCommand(     mediaPlayerAPI, videoContainer,videoInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.initVideoContainerLayoutParams(mediaPlayerAPI, videoContainer, videoInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Info messages go only to views attached at the call; none are stored, so a message sent
     * while detached is never shown.
     */
    @Override
    public void showInfoMessage(String title, String message) {
        ShowInfoMessageCommand command =
                new ShowInfoMessageCommand(title, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.showInfoMessage(title, message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opening the overlay editor is delivered once, either to the views attached now or to the
     * next view that attaches.
     */
    @Override
    public void showOverlayEditor(OverlayObject overlay) {
        ShowOverlayEditorCommand command =
                new ShowOverlayEditorCommand(overlay);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.showOverlayEditor(overlay);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Project creation is one-shot: once it has been delivered, a recreated view does not receive
     * it again.
     */
    @Override
    public void createNewProject(Project project) {
        CreateProjectCommand command = new CreateProjectCommand(project);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.createNewProject(project);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest overlay list stays queued, so a reattached view gets the current list and
     * not every intermediate one.
     */
    @Override
    public void onOverlaysChangedList(List<? extends OverlayObject> list) {
        OverlaysChangedCommand command = new OverlaysChangedCommand(list);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onOverlaysChangedList(list);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Seek positions are one-shot and not deduplicated: several calls made while detached are each
     * replayed once, in order, ending on the last time.
     */
    @Override
    public void setControlsToTime(long currTimeMillis) {
        SetControlsToTimeCommand command =
                new SetControlsToTimeCommand(currTimeMillis);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.setControlsToTime(currTimeMillis);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Project updates are queued one-shot like creation, so a pending update waits for a view and
     * is then removed.
     */
    @Override
    public void updateProject(Project project) {
        UpdateProjectCommand command = new UpdateProjectCommand(project);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.updateProject(project);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Removal notices reach only views attached at the call; nothing is stored, so a view
     * attaching later relies on other queued commands for the overlay state.
     */
    @Override
    public void onRemovedOverlay(
            int indexToRemove,
            OverlayObject currentOverlay,
            List<? extends OverlayObject> list)
    {
        RemovedOverlayCommand command =
                new RemovedOverlayCommand(indexToRemove, currentOverlay, list);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onRemovedOverlay(indexToRemove, currentOverlay, list);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Highlights use AddToEndStrategy, which never removes commands: a newly attached view replays
     * every past highlight in order and ends on the most recent one.
     */
    @Override
    public void highlightListViewItem(int index, UUID selectedItemId) {
        HighlightListItemCommand command =
                new HighlightListItemCommand(index, selectedItemId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.highlightListViewItem(index, selectedItemId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * SingleStateStrategy clears every queued command before storing this one, so a view attaching
     * afterwards receives only the processing error and none of the earlier state.
     */
    @Override
    public void onErrorVideoProcessing(Throwable throwable) {
        ErrorVideoProcessingCommand command =
                new ErrorVideoProcessingCommand(throwable);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.onErrorVideoProcessing(throwable);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Every playback update is appended and kept, so the queue grows with each call and a new view
     * replays all of them in order.
     */
    @Override
    public void updatePlayback(List<? extends OverlayObject> list, OverlayObject currentOverlay, boolean isPlaying, boolean showNextFrame) {
        UpdatePlaybackCommand command =
                new UpdatePlaybackCommand(list, currentOverlay, isPlaying, showNextFrame);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (VideoEditViewState view : this.views) {
            view.updatePlayback(list, currentOverlay, isPlaying, showNextFrame);
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls the same view method with the stored flag; Moxy uses it when replaying the queue
     * to a view that attaches after the original call.
     */
    public final class SetLoadingVisibilityCommand
            extends ViewCommand<VideoEditViewState> {

        public final boolean                            isVisible;

        public SetLoadingVisibilityCommand(boolean isVisible) {
            super("setLoadingViewVisibility", OneExecutionStateStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.setLoadingViewVisibility(this.isVisible);
        }
    }

    /**
     * AddToEndSingleStrategy matches on the tag loadFrames, so changing the tag string would stop
     * old holders from being replaced.
     */
    public final class LoadFramesCommand
            extends ViewCommand<VideoEditViewState> {

        public final FramesHolder             holder;

        public LoadFramesCommand(FramesHolder holder) {
            super("loadFrames", AddToEndSingleStrategy.class);
            this.holder = holder;
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.loadFrames(this.holder);
        }
    }

    /**
     * Carries no data; its tag alone lets the strategy keep a single copy in the queue.
     */
    public final class VideoProcessedCommand
            extends ViewCommand<VideoEditViewState> {

        public VideoProcessedCommand() {
            super("onVideoProcessed", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.onVideoProcessed();
        }
    }

    /**
     * Never stored under SkipStrategy; it only passes through the beforeApply and afterApply
     * hooks.
     */
    public final class VideoSavingStartedCommand
            extends ViewCommand<VideoEditViewState> {

        public VideoSavingStartedCommand() {
            super("onVideoSavingStarted", SkipStrategy.class);
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.onVideoSavingStarted();
        }
    }

    /**
     * message is passed unchanged to the view and may be null if the caller passed null.
     */
    public final class VideoSavingErrorCommand
            extends ViewCommand<VideoEditViewState> {

        public final String message;

        public VideoSavingErrorCommand(String message) {
            super("onVideoSavingError", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.onVideoSavingError(this.message);
        }
    }

    /**
     * progress is passed through as given; this class neither scales nor range-checks it.
     */
    public final class VideoSavingProgressCommand
            extends ViewCommand<VideoEditViewState> {

        public final double progress;

        public VideoSavingProgressCommand(double progress) {
            super("onVideoSavingProgress", SkipStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.onVideoSavingProgress(this.progress);
        }
    }

    /**
     * Has no fields; like the other saving events it is never queued.
     */
    public final class VideoSavingCancelledCommand
            extends ViewCommand<VideoEditViewState> {

        public VideoSavingCancelledCommand() {
            super("onVideoSavingCancelled", SkipStrategy.class);
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.onVideoSavingCancelled();
        }
    }

    /**
     * Holds the saved file path so that a view attaching after completion can still receive it.
     */
    public final class VideoSavingCompleteCommand
            extends ViewCommand<VideoEditViewState> {

        public final String path;

        public VideoSavingCompleteCommand(String path) {
            super("onVideoSavingComplete", OneExecutionStateStrategy.class);
            this.path = path;
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.onVideoSavingComplete(this.path);
        }
    }

    /**
     * Keeps both flags from a single call together, so on replay the view gets the pair exactly as
     * it was passed.
     */
    public final class ToggleMuteCommand
            extends ViewCommand<VideoEditViewState> {

        public final boolean                    isMuted;
        public final boolean                    shouldPlay;

        public ToggleMuteCommand(
                boolean isMuted,
                boolean shouldPlay
        ) {
            super("toggledMuteState", OneExecutionStateStrategy.class);
            this.isMuted = isMuted;
            this.shouldPlay = shouldPlay;
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.toggledMuteState(this.isMuted, this.shouldPlay);
        }
    }

    /**
     * Holds references to the player, container and video info, so on replay the view receives the
     * same objects, with any changes made to them since the call.
     */
    public final class InitVideoContainerCommand
            extends ViewCommand<VideoEditViewState> {

        public final MediaPlayerApi                       mediaPlayerApi;
        public final VideoContainer                       container;
        public final VideoInfo                            videoInfo;


        public InitVideoContainerCommand(
                MediaPlayerApi mediaPlayerApi,
                VideoContainer container,
                VideoInfo videoInfo
        ) {
            super("initVideoContainerLayoutParams", AddToEndSingleStrategy.class);
            this.mediaPlayerApi = mediaPlayerApi;
            this.container = container;
            this.videoInfo = videoInfo;
        }


        @Override
        public void apply(VideoEditViewState view) {
            view.initVideoContainerLayoutParams(this.mediaPlayerApi, this.container, this.videoInfo);
        }
    }

    /**
     * title and message stay paired, and apply passes them in the order the view method takes
     * them.
     */
    public final class ShowInfoMessageCommand
            extends ViewCommand<VideoEditViewState> {

        public final String                     title;
        public final String                     message;

        public ShowInfoMessageCommand(String title, String message) {
            super("showInfoMessage", SkipStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(VideoEditViewState view) {
            view.showInfoMessage(this.title, this.message);
        }
    }

    /**
     * overlay is held by reference, so edits made to that object before delivery are visible to
     * the view.
     */
    public final class ShowOverlayEditorCommand
    extends ViewCommand<VideoEditViewState> {


        public final OverlayObject                                                 overlay;

        public ShowOverlayEditorCommand(OverlayObject                                                 overlay)
        {
            super("showOverlayEditor", OneExecutionStateStrategy.class);
            this.overlay = overlay;
        }

        @Override
        public void apply(VideoEditViewState  view)
        {
            view.showOverlayEditor(overlay);
        }
    }

    /**
     * project is held by reference until the one delivery, after which the strategy removes the
     * command.
     */
    public final class CreateProjectCommand
    extends ViewCommand<VideoEditViewState> {


        public final Project                                                       project;

        public CreateProjectCommand(Project                                                       project)
        {
            super("createNewProject",
                  OneExecutionStateStrategy.class);
            this.project = project;
        }

        @Override
        public void apply(VideoEditViewState  view)
        {
            view.createNewProject(project);
        }
    }

        /**
         * Stores the caller's list reference without copying, so changes made to that list after
         * the call show up when the command is replayed.
         */
        public final class OverlaysChangedCommand
        extends ViewCommand<VideoEditViewState> {

            public final List<? extends OverlayObject>                                                 overlays;

            public OverlaysChangedCommand(List<? extends OverlayObject>                                                 overlays)
            {
                super("onOverlaysChangedList",
                      AddToEndSingleStrategy.class);
                this.overlays = overlays;
            }

            @Override
            public void apply(VideoEditViewState  view)
            {
                view.onOverlaysChangedList(overlays);
            }
        }

        /**
         * time is the currTimeMillis value from the call, stored in milliseconds.
         */
        public final class SetControlsToTimeCommand
        extends ViewCommand<VideoEditViewState> {

            public final long                                                 time;

            public SetControlsToTimeCommand(long                                                 time)
            {
                super("setControlsToTime",
                      OneExecutionStateStrategy.class);
                this.time = time;
            }

            @Override
            public void apply(VideoEditViewState  view)
            {
                view.setControlsToTime(time);
            }
        }

    /**
     * Keeps only the reference to the updated project; with one-shot queueing it is released once
     * delivered.
     */
    public final class UpdateProjectCommand
        extends ViewCommand<VideoEditViewState> {

            public final Project                                                       project;

            public UpdateProjectCommand(Project                                                       project)
            {
                super("updateProject",
                      OneExecutionStateStrategy.class);
                this.project = project;
            }

            @Override
            public void apply(VideoEditViewState  view)
            {
                view.updateProject(project);
            }
    }

    /**
     * Bundles the removal index, the removed overlay and the list so the view receives all three
     * from the same call.
     */
    public final class RemovedOverlayCommand
        extends ViewCommand<VideoEditViewState> {



            public final int                                                           indexToRemove;
            public final OverlayObject                                                 overlay;
            public final List<? extends OverlayObject>                                 overlays;

            public RemovedOverlayCommand(
                    int                                                           indexToRemove,
                    OverlayObject                                                 overlay,
                    List<? extends OverlayObject>                                 overlays
                )
            {
                super("onRemovedOverlay",
                      SkipStrategy.class);
                this.indexToRemove = indexToRemove;
                this.overlay = overlay;
                this.overlays = overlays;
            }

            @Override
            public void apply(VideoEditViewState  view)
            {
                view.onRemovedOverlay(indexToRemove, overlay, overlays);
            }
    }

    /**
     * AddToEndStrategy never replaces by tag, so every instance of this command, with its position
     * and uuid, stays queued.
     */
    public final class HighlightListItemCommand
         extends ViewCommand<VideoEditViewState> {

        public final int                                                       position;
        public final UUID                                                      uuid;

        public HighlightListItemCommand(
                int                                                       position,
                UUID                                                      uuid
        )
        {
            super("highlightListViewItem",
                    AddToEndStrategy.class);
            this.position = position;
            this.uuid = uuid;
        }

            @Override
            public void apply(VideoEditViewState  view)
            {
                view.highlightListViewItem(position, uuid);
            }
        }

    /**
     * Keeps the Throwable object itself, so the view receives the original exception and its stack
     * trace.
     */
    public final class ErrorVideoProcessingCommand
            extends ViewCommand<VideoEditViewState> {

        public final Throwable                                                 throwable;

        public ErrorVideoProcessingCommand(Throwable                                              throwable)
        {
            super("onErrorVideoProcessing",
               SingleStateStrategy.class);
            this.throwable = throwable;
        }

        @Override
        public void apply(VideoEditViewState  view)
        {
            view.onErrorVideoProcessing(throwable);
        }
    }

    /**
     * Each instance snapshots one call's four arguments; because AddToEndStrategy keeps them all,
     * every queued list and overlay stays reachable while it is queued.
     */
    public final class UpdatePlaybackCommand
            extends ViewCommand<VideoEditViewState> {

        public final List<? extends OverlayObject>                                 list;
        public final OverlayObject                                                 currentOverlay;
        public final boolean                                                       isPlaying;
        public final boolean                                                       showNextFrame;

        public UpdatePlaybackCommand(
                List<? extends OverlayObject>                                 list,
                OverlayObject                                                 currentOverlay,
                boolean                                                       isPlaying,
                boolean                                                       showNextFrame
        )
        {
            super("updatePlayback", AddToEndStrategy.class);
            this.list = list;
            this.currentOverlay = currentOverlay;
            this.isPlaying = isPlaying;
            this.showNextFrame = showNextFrame;
        }

        @Override
        public void apply(VideoEditViewState  view)
        {
            view.updatePlayback(list, currentOverlay, isPlaying, showNextFrame);
        }
}
}
