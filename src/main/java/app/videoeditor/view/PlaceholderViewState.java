/*
 * An empty Moxy view state that also acts as MvpView.
 */
package app.videoeditor.view;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class PlaceholderViewState extends MvpViewState<MvpView>
        implements MvpView {
}
