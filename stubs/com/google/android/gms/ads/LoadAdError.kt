// Stand-in for Google Mobile Ads' LoadAdError: why an ad did not load.
package com.google.android.gms.ads

class LoadAdError(message: String) : AdError(message)
