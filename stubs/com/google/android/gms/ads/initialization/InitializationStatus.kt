// Stand-in for Google Mobile Ads' InitializationStatus: the status of each mediation adapter.
package com.google.android.gms.ads.initialization

interface InitializationStatus {
    val adapterStatusMap: Map<String, AdapterStatus>
}
