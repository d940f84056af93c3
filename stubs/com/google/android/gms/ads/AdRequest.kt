// Stand-in for Google Mobile Ads' AdRequest: an empty request, built by its Builder.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
