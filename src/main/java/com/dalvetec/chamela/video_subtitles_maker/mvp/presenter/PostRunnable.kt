package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import android.widget.Toast
import com.dalvetec.chamela.video_subtitles_maker.R

/**
 * Posted on the main thread after a save; kind 0 tells the user where the saved copy is.
 */
class PostRunnable(
    private val kind: Int,
    private val presenter: ResultViewActivityPresenter,
    private val path: String
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val context = presenter.appContext
                Toast.makeText(context, context.getString(R.string.saved_path_video, path), Toast.LENGTH_LONG).show()
            }
        }
    }
}
