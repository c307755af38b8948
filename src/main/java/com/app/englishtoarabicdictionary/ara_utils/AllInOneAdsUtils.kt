/*
 * Loads banner, native, interstitial and rewarded ads for one activity. Every loader gets its unit
 * from unitId and returns without a request when the activity is null or the unit is "0".
 * Interstitial and rewarded ads wait in fields until a show call takes them. Each show clears its
 * field first, so a loaded ad is shown at most once and another load is needed after it.
 */
package com.app.englishtoarabicdictionary.ara_utils

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.app.englishtoarabicdictionary.ArabicApplicationClass
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import common.AdConfig

/** Loads, keeps and shows one activity's ads. */
class AllInOneAdsUtils(private val activity: Activity?) {
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null

    /**
     * With isEnabled set, the fixed unit wins; otherwise AdConfig's value is used, which is "0"
     * when unset. For example, isEnabled false with no banner setting gives "0", so loadBannerAd
     * sends nothing.
     */
    private fun unitId(fixed: String, key: String) = if (isEnabled) fixed else AdConfig.getValue(key)

    /** Puts the banner into [container] once it loads; without a container it is only requested. */
    fun loadBannerAd(container: ViewGroup? = null) {
        val id = unitId(AdUnitIds.BANNER, AdConfig.BANNER_KEY)
        if (activity == null || id == "0") return
        val adView = AdView(activity)
        adView.adUnitId = id
        adView.setAdSize(AdSize.BANNER)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Clearing first leaves just the new banner when the same container is loaded
                // again.
                container?.removeAllViews()
                container?.addView(adView)
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    fun resumeBannerAd(container: ViewGroup?) {
        (container?.getChildAt(0) as? AdView)?.resume()
    }

    /** Shows the native ad's headline in [container] once it loads. */
    fun loadNativeAd(container: ViewGroup? = null) {
        val id = unitId(AdUnitIds.NATIVE, AdConfig.NATIVE_KEY)
        if (activity == null || id == "0") return
        AdLoader.Builder(activity, id)
            .forNativeAd { ad ->
                container?.removeAllViews()
                container?.addView(TextView(activity).apply { text = ad.headline })
            }
            .withAdListener(AdListener())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun loadInterstitialAd() {
        val id = unitId(AdUnitIds.INTERSTITIAL, AdConfig.INTERSTITIAL_KEY)
        if (activity == null || id == "0") return
        InterstitialAd.load(activity, id, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loadedAd: InterstitialAd) {
                // A later load replaces an ad not yet shown.
                interstitialAd = loadedAd
            }
        })
    }

    /** Shows the held interstitial, once. */
    fun showInterstitialAd() {
        val ad = interstitialAd ?: return
        interstitialAd = null
        // activity cannot be null here: an ad is held only after a load, and every load returns
        // early without an activity.
        ad.show(activity!!)
    }

    /** Shows the held interstitial, else the held rewarded ad. */
    fun showAd() {
        // When both are held, the interstitial goes first and the rewarded ad waits for a later
        // call.
        if (interstitialAd != null) {
            showInterstitialAd()
        } else {
            val ad = rewardedAd ?: return
            rewardedAd = null
            ad.show(activity!!)
        }
    }

    fun loadAppOpenAd() {
        (activity?.application as? ArabicApplicationClass)?.appOpenManager?.loadAd()
    }

    fun loadRewardedAd() {
        val id = unitId(AdUnitIds.REWARDED, AdConfig.REWARDED_KEY)
        if (activity == null || id == "0") return
        RewardedAd.load(activity, id, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }
        })
    }

    companion object {
        /** True: the fixed AdUnitIds; false: the units of the ad settings (AdConfig). */
        var isEnabled = false
    }
}
