// Stand-in for Google Mobile Ads' native ad: its headline and body are all it shows.
package com.google.android.gms.ads.nativead

class NativeAd(val headline: String, val body: String) {
    var destroyed = false
        private set

    fun destroy() {
        destroyed = true
    }
}
