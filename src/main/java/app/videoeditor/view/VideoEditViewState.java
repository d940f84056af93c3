/*
 * Declares the calls an editor presenter makes on its screen, as a Moxy MvpView. The calls cover
 * the loading indicator and frame strip, the save sequence (started, progress, error, cancelled,
 * complete), mute and playback state, overlay editing and list changes, and creating or updating
 * the project.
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
import moxy.MvpView;

/**
 * What the editor presenter asks of its screen; VideoEditorViewState queues these calls for
 * StudioEditActivity.
 */
public interface VideoEditViewState extends MvpView {
    void setLoadingViewVisibility(boolean isVisible);

    void loadFrames(FramesHolder holder);

    void onVideoProcessed();

    void onVideoSavingStarted();

    void onVideoSavingError(String message);

    void onVideoSavingProgress(double progress);

    void onVideoSavingCancelled();

    void onVideoSavingComplete(String path);

    /**
     * The new mute state and whether playback should go on arrive together, so the screen gets
     * both in one call.
     */
    void toggledMuteState(boolean isMuted, boolean shouldPlay);

    /**
     * Gets the player, the container and the video's size, rotation and length together, so the
     * container can be laid out from the video's metadata.
     */
    void initVideoContainerLayoutParams(MediaPlayerApi mediaPlayerAPI, VideoContainer videoContainer, VideoInfo videoInfo);

    void showInfoMessage(String title, String message);

    void showOverlayEditor(OverlayObject overlay);

    void createNewProject(Project project);

    void onOverlaysChangedList(List<? extends OverlayObject> list);

    void setControlsToTime(long currTimeMillis);

    void updateProject(Project project);

    /**
     * Passes the removed index along with the overlay and the list that remains after the removal.
     */
    void onRemovedOverlay(int indexToRemove, OverlayObject currentOverlay, List<? extends OverlayObject> list);

    /**
     * Names the row both by index and by the overlay's UUID.
     */
    void highlightListViewItem(int index, UUID selectedItemId);

    void onErrorVideoProcessing(Throwable throwable);

    void updatePlayback(List<? extends OverlayObject> list, OverlayObject currentOverlay, boolean isPlaying, boolean showNextFrame);
}
