package com.dalvetec.chamela.video_subtitles_maker.ads

import android.app.Application
import android.util.Log
import com.dalvetec.chamela.video_subtitles_maker.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Asks for an app-open ad as soon as it is made. ApplicationClass makes it only while
 * IS_UNLOCKED is false or missing.
 */
class AppOpenAdsManager(application: Application) {
    init {
        AppOpenAd.load(
            application,
            application.getString(R.string.ad_mob_app_open_id),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("Ads ", "AppOpenAd: onAdFailedToLoad: " + loadAdError.message)
                }
            })
    }
}
