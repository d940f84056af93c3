/*
 * Declares PreviewVideoActivity's single Moxy presenter field, named "presenter". When Moxy holds
 * no presenter for it, providePresenter makes a new ResultViewActivityPresenter; bind then writes
 * the stored or new presenter into the activity.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.ResultViewActivityPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Found by Moxy through its `$$PresentersBinder` name; binds PreviewVideoActivity.presenter.
 */
class `PreviewVideoActivity$$PresentersBinder` : PresenterBinder<PreviewVideoActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in PreviewVideoActivity>> {
        // A one-element list, because the activity has only this presenter.
        return mutableListOf(ResultPresenterField())
    }

    inner class ResultPresenterField :
        PresenterField<PreviewVideoActivity>(
            "presenter",
            null,
            ResultViewActivityPresenter::class.java
        ) {
        override fun bind(delegated: PreviewVideoActivity, presenter: MvpPresenter<*>?) {
            // The cast holds because this field only ever provides ResultViewActivityPresenter.
            delegated.presenter = presenter as ResultViewActivityPresenter
        }

        override fun providePresenter(delegated: PreviewVideoActivity): MvpPresenter<*> {
            return ResultViewActivityPresenter()
        }
    }
}
