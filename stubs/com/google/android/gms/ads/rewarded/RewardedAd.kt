// Stand-in for Google Mobile Ads' rewarded ad.
package com.google.android.gms.ads.rewarded

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

/**
 * Unlike the real ad, this stub's show takes no reward listener and grants no reward.
 */
class RewardedAd private constructor(val adUnitId: String) : FullScreenAd() {
    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            MobileAds.answer(RewardedAd::class.java,
                { callback.onAdLoaded(RewardedAd(adUnitId)) }, { callback.onAdFailedToLoad(it) })
        }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
