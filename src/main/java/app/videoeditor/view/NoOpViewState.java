/*
 * An empty Moxy view state that is its own MvpView.
 */
package app.videoeditor.view;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class NoOpViewState
        extends MvpViewState<MvpView>
        implements MvpView
{ }
