/*
 * Plugs the studio edit activity into Moxy's presenter binding. The binder reports a single field
 * named "presenter", which has no tag and is of type VideoEditActivityPresenter. Moxy calls
 * providePresenter when it needs a new instance, then calls bind to store the provided or restored
 * instance in the activity's presenter property.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.VideoEditActivityPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `StudioEditActivity$$PresentersBinder` : PresenterBinder<StudioEditActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in StudioEditActivity>> {
        return mutableListOf(VideoEditPresenterField())
    }


    /**
     * Presenter field for StudioEditActivity.presenter
     */
    inner class VideoEditPresenterField :
        PresenterField<StudioEditActivity>(
            "presenter",
            null,
            VideoEditActivityPresenter::class.java
        ) {
        /**
         * Moxy binds the presenter it has just provided or restored, so it is never null here.
         */
        override fun bind(delegated: StudioEditActivity, presenter: MvpPresenter<*>?) {
            delegated.presenter = presenter as VideoEditActivityPresenter
        }

        override fun providePresenter(delegated: StudioEditActivity): MvpPresenter<*> {
            // A plain new instance each time with no arguments; Moxy keeps it across configuration
            // changes, so it is not rebuilt on every bind.
            return VideoEditActivityPresenter()
        }
    }
}
