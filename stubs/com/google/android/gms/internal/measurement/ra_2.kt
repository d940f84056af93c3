// Stand-in for an obfuscated flag holder of the Google measurement SDK; only FileUtils.get(),
// which nothing calls, reads it. Bare declaration.
package com.google.android.gms.internal.measurement

class ra_2 {
    fun zza(): ra_2 = throw UnsupportedOperationException()

    companion object {
        @JvmField
        val u = ra_2()
    }
}
