/*
 * Fills AdConfig, the ad units in force. setAdsPreferences writes the fixed units first, then
 * loadAdsSettings copies every key of the properties file over them, so the file wins and unlisted
 * units keep the defaults. The properties stay held here, and checkVersionCode reads version_code
 * from them, so it can prompt only after loadAdsSettings has run.
 */
package com.app.englishtoarabicdictionary.customads.adsutil

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.app.englishtoarabicdictionary.ara_utils.AdUnitIds
import com.app.englishtoarabicdictionary.ara_utils.ShareHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import common.AdConfig
import java.util.Properties

/** Ad settings (assets/ad_settings.properties), connectivity checks and the update prompt. */
object CustomAdsClass {
    private const val SETTINGS = "ad_settings.properties"
    /**
     * Held for the process; loading again adds and overwrites entries without clearing old ones.
     */
    private val settings = Properties()

    /** The defaults, before the settings are read. */
    fun setAdsPreferences() {
        AdConfig.setValue(AdConfig.INTERSTITIAL_KEY, AdUnitIds.INTERSTITIAL)
        AdConfig.setValue(AdConfig.NATIVE_KEY, AdUnitIds.NATIVE)
        AdConfig.setValue(AdConfig.BANNER_KEY, AdUnitIds.BANNER)
        AdConfig.setValue(AdConfig.APP_OPEN_KEY, AdUnitIds.APP_OPEN)
        AdConfig.setValue(AdConfig.REWARDED_KEY, AdUnitIds.REWARDED)
    }

    fun loadAdsSettings(context: Context) {
        context.assets.open(SETTINGS).use { settings.load(it) }
        // Every key is copied, not only the five ad keys, and a value of "0" switches that unit
        // off.
        settings.stringPropertyNames().forEach { AdConfig.setValue(it, settings.getProperty(it)) }
    }

    fun isConnectingToInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, which answers false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** True when online; offline it says so in a dialog and answers false. */
    fun checkInternetVPNConnectionDailog(activity: Activity?): Boolean {
        if (activity == null) return false
        if (isConnectingToInternet(activity)) return true
        AlertDialog.Builder(activity)
            .setTitle("No Internet Connection")
            .setMessage("Please check your internet connection and try again.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return false
    }

    /** Loads an interstitial and shows it as soon as it is there. */
    fun loadFullScreenAds(context: Context) {
        val id = AdConfig.getValue(AdConfig.INTERSTITIAL_KEY)
        // Needs an Activity to load and show the ad, and ignores AllInOneAdsUtils.isEnabled by
        // reading AdConfig directly.
        if (id == "0" || context !is Activity) return
        InterstitialAd.load(context, id, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loadedAd: InterstitialAd) {
                loadedAd.show(context)
            }
        })
    }

    /** Offers the store page when the settings name a newer version than the installed one. */
    fun checkVersionCode(context: Context) {
        // A missing or non-numeric version_code means no prompt.
        val latest = settings.getProperty("version_code")?.toLongOrNull() ?: return
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28; older releases have only the int versionCode.
        val installed = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        // For example, version_code=12 with 11 installed prompts; 11 or less does not.
        if (latest <= installed) return
        AlertDialog.Builder(context)
            .setTitle("Update Available")
            .setMessage("A new version of this app is available.")
            .setPositiveButton("Update") { _, _ -> ShareHelper(context).rateApp() }
            .setNegativeButton("Later", null)
            .show()
    }
}
