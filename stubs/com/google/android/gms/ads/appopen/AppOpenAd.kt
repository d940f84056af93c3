// Stand-in for Google Mobile Ads' AppOpenAd. There is no ad network here, so load() never yields
// an ad: it tells the callback that no ad loaded for the unit id.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

abstract class AppOpenAd {
    abstract class AppOpenAdLoadCallback {
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: AppOpenAdLoadCallback) {
            loadCallback.onAdFailedToLoad(LoadAdError("No ad to show for $adUnitId."))
        }
    }
}
