// Stand-in for Google Mobile Ads' AdapterStatus: one mediation adapter's description and latency.
package com.google.android.gms.ads.initialization

interface AdapterStatus {
    val description: String
    val latency: Int
}
