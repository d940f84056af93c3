// Stand-in for Google Mobile Ads' MobileAds: with no ad network here, initialisation finds no
// mediation adapters and reports that at once.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(object : InitializationStatus {
            override val adapterStatusMap: Map<String, AdapterStatus> = emptyMap()
        })
    }
}
