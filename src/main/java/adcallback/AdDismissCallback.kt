/*
 * Handles interstitial ad events. When the ad is dismissed or fails to show, it asks the app to
 * load another interstitial and, if an intent was given, starts it from the activity. Once the ad
 * is shown, it clears the app's static interstitial reference.
 */
package adcallback

import android.app.Activity
import android.content.Intent
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import logging.Logger

class AdDismissCallback(
	private val app: ApplicationClass,
	val activity: Activity?,
	private val intent: Intent?
) : FullScreenContentCallback() {
	
	/**
	 * Always false, so the activity is never finished on dismissal.
	 */
	private val finishOnDismiss = false

	override fun onAdDismissedFullScreenContent() {
		Logger.FOREST.verbose("The ad was dismissed.")
		app.loadInterstitialAd()
		if (intent != null) {
			// The activity must be non-null whenever an intent is passed, or this throws.
			activity!!.startActivity(intent)
		}
		if (finishOnDismiss && activity != null && !activity.isFinishing) activity.finish()
	}

	override fun onAdFailedToShowFullScreenContent(adError: AdError) {
		Logger.FOREST.setNextTag("TAG")
		Logger.FOREST.verbose("The ad failed to show.")
		// The user still goes on to the next screen, and a fresh interstitial is loaded.
		app.loadInterstitialAd()
		if (intent != null) activity!!.startActivity(intent)
	}

	override fun onAdShowedFullScreenContent() {
		ApplicationClass.interstitialAd = null
		Logger.FOREST.setNextTag("TAG")
		Logger.FOREST.verbose("The ad was shown.")
	}
}
