// Stand-in for Google Mobile Ads (no registry serves it): only the members this app calls. Every load is
// answered after a short delay on the main thread with "no fill", unless a test put the ad's class in
// `filling`.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    const val LOAD_MILLIS = 500L
    val filling = mutableSetOf<Class<*>>()

    fun initialize(context: Context, listener: () -> Unit) {
        Handler(Looper.getMainLooper()).post { listener() }
    }

    internal fun answer(format: Class<*>, filled: () -> Unit, failed: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (format in filling) filled() else failed(LoadAdError(3, "No fill."))
        }, LOAD_MILLIS)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
