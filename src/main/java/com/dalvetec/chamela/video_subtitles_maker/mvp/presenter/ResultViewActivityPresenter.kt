package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import android.content.Context
import android.net.Uri
import app.videoeditor.view.ResultViewState
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Moxy presenter for the preview screen: holds the exported video and what saving it into the
 * gallery gave.
 */
@InjectViewState
class ResultViewActivityPresenter : MvpPresenter<ResultViewState>() {

    val appContext: Context = ApplicationClass.appContext

    /** The exported file on disk. */
    var videoPath: String? = null

    /** The gallery entry once saved, null before. */
    var outputUri: Uri? = null
    var isVideoSaved: Boolean = false
    var displayName: String? = null

    suspend fun saveVideo() {
        SaveVideoCoroutine(this).run()
    }
}
