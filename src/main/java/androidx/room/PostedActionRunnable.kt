/*
 * Type 1 leaves the splash screen for MainActivity. Type 2 sizes the studio overlay to the video
 * surface and moves the controls to the player's current position. Type 3 and all other values
 * hand off to their target objects.
 */
package androidx.room

import android.content.Intent
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.SplashActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import com.google.android.exoplayer2.ui.DefaultTimeBar

// Runs one of several posted actions, picked by type.
class PostedActionRunnable(val type: Int, val target: Any) : Runnable {

    override fun run() {
        when (type) {
            1 -> {
                val host = target as SplashActivity
                val homeIntent = Intent(host, MainActivity::class.java)
                // The ad path is taken only when both checks pass, and registerClickForAd is
                // called only after shouldShowInterstitial returns true; both false branches start
                // MainActivity directly.
                if (ApplicationClass.shouldShowInterstitial()) {
                    if (ApplicationClass.registerClickForAd()) {
                        ApplicationClass.instance!!.showAdThenStart(host, homeIntent)
                    } else {
                        host.startActivity(homeIntent)
                    }
                } else {
                    host.startActivity(homeIntent)
                }
                // finish() runs on every path, including the ad path, right after the start or ad
                // call.
                host.finish()
            }
            2 -> {
                val host = target as StudioEditActivity
                // The overlay copies the surface's measured size, so this must run after the
                // surface is measured, because both values are 0 before that.
                val params = host.overlayView.layoutParams
                params.width = host.videoSurfaceView.measuredWidth
                params.height = host.videoSurfaceView.measuredHeight
                host.overlayView.layoutParams = params

                val presenter = host.presenter
                presenter.viewState.setControlsToTime(presenter.mediaController.player.currentPosition)
            }
            3 -> (target as com.google.android.exoplayer2.drm.a_2).b(null)
            else -> (target as DefaultTimeBar).f(false)
        }
    }
}
