// Stand-in for Google Mobile Ads' AdError: the message that tells why an ad failed.
package com.google.android.gms.ads

open class AdError(val message: String)
