// Stand-in for the IronSource mediation SDK (no registry serves it): only the members this app calls.
// Its interstitial never loads, so it is never ready, and the advertiser id is empty.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

object IronSource {
    private var listener: InterstitialListener? = null
    private var user: String? = null

    fun init(activity: Activity, appKey: String) {}

    fun setUserId(userId: String) {
        user = userId
    }

    fun setInterstitialListener(listener: InterstitialListener?) {
        this.listener = listener
    }

    fun loadInterstitial() {
        listener?.onInterstitialAdLoadFailed(IronSourceError(509, "No ads to show"))
    }

    fun isInterstitialReady() = false

    fun showInterstitial() {
        listener?.onInterstitialAdShowFailed(IronSourceError(509, "No ads to show"))
    }

    fun getAdvertiserId(context: Context) = ""

    fun onPause(activity: Activity) {}
}
