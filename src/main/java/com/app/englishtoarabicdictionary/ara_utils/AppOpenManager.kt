/*
 * Shows an AdMob app-open ad whenever the whole app returns to the foreground. It watches process
 * start through ProcessLifecycleOwner and tracks the current activity through activity callbacks.
 * A loaded ad is cached with its load time and treated as usable for four hours. After a show is
 * dismissed, or when no ad can be shown, a new load is started, so a fresh ad is normally waiting
 * for the next foreground.
 */
package com.app.englishtoarabicdictionary.ara_utils

import common.AdConfig
import logging.Logger
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.app.englishtoarabicdictionary.ArabicApplicationClass
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenManager(myApplication: ArabicApplicationClass) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private val application: ArabicApplicationClass


    /**
     * appOpenAd and loadTime are set together on a successful load; isShowingAd blocks a second
     * show while one is on screen.
     */
    private var appOpenAd: AppOpenAd? = null
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    private var currentActivity: Activity? = null
    private var isShowingAd = false
    private var loadTime: Long = 0
    private fun createAdRequest(): AdRequest {

        return AdRequest.Builder().build()
    }
    /**
     * Example: for an ad loaded 3 hours ago, 10,800,000 ms < 3,600,000 × 4 = 14,400,000, so it
     * returns true; at 5 hours it returns false.
     */
    private fun wasLoadedWithin(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }
    /**
     * Returns early only when a cached ad is still fresh, so a stale ad is replaced.
     */
    fun loadAd() {
        if (isAdAvailable()) {
            return
        }
        // Only success is handled. A failed load leaves appOpenAd null, so the next
        // showAdIfAvailable retries the load.
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = Date().time
            }
        }

        val request = createAdRequest()
        AppOpenAd.load(application, AdConfig.getValue(AdConfig.APP_OPEN_KEY), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
    }
    fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadedWithin(4)
    }
    fun showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Logger.info("AppOpenManager","Will show ad.")

            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    // On dismissal the used ad is dropped and a replacement is requested.
                    override fun onAdDismissedFullScreenContent() {
                        appOpenAd = null
                        isShowingAd = false
                        loadAd()
                    }
                    // On a failed show the ad stays cached and isShowingAd stays false.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                    }
                }
            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            // The ad is shown on the activity most recently recorded as started or resumed.
            appOpenAd?.show(currentActivity!!)
        } else {
            Log.d("AppOpenManager","Can not show ad.")
            loadAd()
        }
    }
    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?,
    ) {
    }
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity


    }
    /**
     * Any activity being destroyed clears the reference, whichever activity it was.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }
    override fun onActivityPaused(activity: Activity) {
    }
    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    /**
     * Fires when the app as a whole comes to the foreground, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
        Log.d("AppOpenManager","onStart")
    }

    /**
     * Registering here means that creating the manager is enough to start tracking activities and
     * foreground events.
     */
    init {
        this.application = myApplication
        this.application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    companion object
}
