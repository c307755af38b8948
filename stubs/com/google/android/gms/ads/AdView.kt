// Stand-in for Google Mobile Ads' banner view: a filled banner shows the word "Ad".
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

class AdSize private constructor() {
    companion object {
        val BANNER = AdSize()
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    fun setAdSize(size: AdSize) {}

    fun loadAd(request: AdRequest) {
        MobileAds.answer(AdView::class.java, {
            removeAllViews()
            addView(TextView(context).apply { text = "Ad" })
            adListener?.onAdLoaded()
        }, { adListener?.onAdFailedToLoad(it) })
    }

    /** A banner here has nothing to pause, so there is nothing to resume. */
    fun resume() {}
}
