// Stand-in for Google Mobile Ads' native ad loader.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) {
        MobileAds.answer(NativeAd::class.java,
            { builder.onLoaded?.invoke(NativeAd("Ad", builder.adUnitId)) },
            { builder.listener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, val adUnitId: String) {
        internal var onLoaded: ((NativeAd) -> Unit)? = null
        internal var listener: AdListener? = null

        fun forNativeAd(onLoaded: (NativeAd) -> Unit) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        /**
         * This stub ignores the options; the real builder applies them to the ads it loads.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(this)
    }
}
