/*
 * Runs the launch sequence: it prepares the ad SDKs and the word database, then moves to
 * GujHomeActivity with a full-screen ad if one loads in time. When the device is online, an AdMob
 * interstitial is tried first. If it fails, an AdMob native ad is tried, which is shown through
 * FullScreenHolderActivity. If that also fails, an ironSource interstitial is shown if one is
 * ready; ironSource is set up in parallel once the advertiser id is fetched. The leftApp flag, set
 * in onUserLeaveHint, stops every ad callback from navigating after the user has left. When
 * offline, home opens at once.
 */
package com.app.englishtoarabicdictionary.ara_acti

import common.AdConfig
import logging.Logger
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.app.englishtoarabicdictionary.ara_utils.AdUnitIds
import com.app.englishtoarabicdictionary.ara_utils.AllInOneAdsUtils
import com.app.englishtoarabicdictionary.ara_utils.AppHelper
import com.app.englishtoarabicdictionary.ara_utils.WordDatabase
import com.app.englishtoarabicdictionary.customads.adsutil.CustomAdsClass
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.translate.englishtoarabicdictionary.R

class Spn_SplashActivity : AppCompatActivity()  {
    private lateinit var utilsHelper: AppHelper
    private lateinit var dbManager: WordDatabase
    /**
     * Holds the AdMob interstitial once it loads; onPause clears its content callback.
     */
    private var interstitialAd: InterstitialAd? = null
    lateinit var allInOneAds:AllInOneAdsUtils
    /**
     * Kept only so onPause can see that a native load was started and drop the builder.
     */
    private var nativeAdBuilder: AdLoader.Builder? = null
    /**
     * Becomes true in onUserLeaveHint; the interstitial-loaded, native-loaded and native-failed
     * callbacks check it so that a late ad result does not launch home or an ad after the user has
     * pressed Home.
     */
    var leftApp = false
        private set

    /**
     * Used as the ironSource user id when the advertiser id comes back empty.
     */
    private val userIdKey = "userId"
    private var retryLimit = 10

    /*
    ironSource initialization and interstitial preloading
     */
    private fun setupIronSource(appKey: String, userId: String) {
        // Client-side callbacks and the user id are set before init, and the listener is set
        // before loadInterstitial, so the load result reaches SplashInterstitialListener. The
        // ironSource ad loaded here is shown only from the native-failure path in loadNativeAd,
        // and only if it is ready by then.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true)
        IronSource.setUserId(userId)
        IronSource.init(this, appKey)
        IronSource.setInterstitialListener(SplashInterstitialListener())
        IronSource.loadInterstitial()
    }
    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        Logger.log("splash", "FullScreenHolderActivity.gadnativeads show done")
        // A native ad that arrives after the user left is ignored and not stored.
        if (!leftApp) {

            // The ad is handed over through a static field that FullScreenHolderActivity reads.
            // Home is launched first, and the holder activity is started on top of it.
            FullScreenHolderActivity.nativeAd = nativeAd
            startHomeActivity()
            if (FullScreenHolderActivity.nativeAd != null) {
                val i = Intent(this@Spn_SplashActivity, FullScreenHolderActivity::class.java)
                startActivity(i)
            }
        }
    }
    private fun fetchAdvertisingId() {
        // The advertiser id is queried in doInBackground on a worker thread. onPostExecute runs
        // back on the main thread, where ironSource is initialised with the result.
        object : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void?): String {
                return IronSource.getAdvertiserId(this@Spn_SplashActivity)
            }

            override fun onPostExecute(advertisingId: String) {
                var advertisingId = advertisingId
                // TextUtils.isEmpty is also true for null, so a missing id falls back to the
                // userIdKey string as well.
                if (TextUtils.isEmpty(advertisingId)) {
                    advertisingId = userIdKey
                }
                Logger.log("SPLASH","ads" + advertisingId)
                // Setup errors are printed and swallowed, so the AdMob chain started in onCreate
                // keeps driving navigation.
                try {
                    setupIronSource("YOUR_IRONSOURCE_APP_KEY",advertisingId)
                    IronSource.setUserId(advertisingId)
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }
        }.execute()
    }
    fun loadInterstitialAd() {
        AdConfig.getValue(AdConfig.INTERSTITIAL_KEY)
        // When AllInOneAdsUtils.isEnabled, the fixed AdUnitIds constant is used; otherwise the
        // unit comes from AdConfig.
        val adUnitId = if (AllInOneAdsUtils.isEnabled) {
            AdUnitIds.INTERSTITIAL
        } else AdConfig.getValue(AdConfig.INTERSTITIAL_KEY)
        Logger.log("CUSTOM","ADMOB INTER ::: " + AdConfig.getValue(AdConfig.INTERSTITIAL_KEY))

        // A unit id of "0" skips the interstitial entirely and goes straight to the native
        // fallback.
        if (adUnitId == "0") {
            loadNativeAd()
        } else {
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(this@Spn_SplashActivity,adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(loadedAd: InterstitialAd) {
                    interstitialAd = loadedAd
                    Logger.log("SPLASHN","ADMOB INTER ::: inside " + AdConfig.getValue(AdConfig.INTERSTITIAL_KEY))

                    // Home is launched before show() is called on this activity; if the user has
                    // left, the loaded ad is kept but not shown.
                    if (!leftApp) {
                        startHomeActivity()
                        interstitialAd!!.show(this@Spn_SplashActivity)
                    }
                }

                // Any load failure falls through to the native ad attempt.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Logger.log("CUSTOM","ADMOB INTER ::: " + loadAdError.message)
                    loadNativeAd()
                }
            })
        }
    }
    fun loadNativeAd() {
        Log.e("SPLASHN ::: ","Admob native inter -- " + AdConfig.getValue(AdConfig.NATIVE_KEY))
        Log.e("Admob native inter",AdConfig.getValue(AdConfig.NATIVE_KEY))
        // The same unit rule applies as for the interstitial: AdUnitIds when isEnabled, otherwise
        // the AdConfig value.
        val adloader = if (AllInOneAdsUtils.isEnabled) {
            AdLoader.Builder(this, AdUnitIds.NATIVE)
        } else AdLoader.Builder(this, AdConfig.getValue(AdConfig.NATIVE_KEY))
        nativeAdBuilder = adloader
        val adLoader = adloader
            .forNativeAd {
                onNativeAdLoaded(it)
            }
            .withAdListener(object : AdListener() {
                // This is the last fallback: the cached native ad is cleared and home is opened.
                // The ironSource interstitial is shown only if it has already finished loading;
                // otherwise no ad appears.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    if (!leftApp) {
                        FullScreenHolderActivity.nativeAd = null
                        startHomeActivity()
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial()
                            Logger.log("splash" ,"loadOnlyFBNativeSplashAdsforFullscreen  IronSource.showInterstitial ? " + IronSource.isInterstitialReady())
                        }
                        return
                    }
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        // No request is made while FullScreenHolderActivity still holds a native ad.
        if (FullScreenHolderActivity.nativeAd == null) {
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_arabic)

        // The Mobile Ads SDK is initialised before any AdMob load is started below.
        MobileAds.initialize(this) {}
        utilsHelper = AppHelper(this)
        dbManager = WordDatabase(this)
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY")

        CustomAdsClass.setAdsPreferences()
        CustomAdsClass.loadAdsSettings(this)
        allInOneAds = AllInOneAdsUtils(this)

        // The database is only created or copied when its file is missing, so later launches skip
        // this step.
        if (!dbManager.getDatabaseFile().exists()) {
            Logger.log("DBMANGER","DATA : TRUE")
            dbManager.ensureDatabase()
        }

        // Exceptions thrown synchronously while starting either load send the user home with
        // CustomAdsClass full-screen ads instead.
        if (CustomAdsClass.isConnectingToInternet(this)) {
            try {
                loadInterstitialAd()
                fetchAdvertisingId()
            } catch (e:Exception) {
                startActivity(Intent(this,GujHomeActivity::class.java))
                CustomAdsClass.loadFullScreenAds(this)
                finish()
                e.printStackTrace()
            }
        } else {
            startActivity(Intent(this,GujHomeActivity::class.java))
            finish()
        }
        // These loads run on both the online and offline paths, even after finish() has been
        // called.
        allInOneAds.loadBannerAd()
        allInOneAds.loadAppOpenAd()
        allInOneAds.loadNativeAd()
        allInOneAds.loadRewardedAd()

    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Each pause of the splash finishes this activity and the ones below it in the task. It also
     * detaches the ironSource listener and the AdMob content callback. All errors are printed and
     * ignored so super.onPause still runs.
     */
    override fun onPause() {
        try {
            finishAffinity()
            IronSource.onPause(this)
            IronSource.setInterstitialListener(null)
            if (interstitialAd != null)
            {
                interstitialAd!!.fullScreenContentCallback = null
                finishAffinity()
            }
            if (nativeAdBuilder != null) {
                Logger.log("admobbuilder" ,"inside method pause :: " + nativeAdBuilder)
                nativeAdBuilder = null
                finishAffinity()
                Logger.log("admobbuilder" ,"finishAffinity")
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }
    override fun onResume() {
        super.onResume()



    }
    override fun onStop() {

        super.onStop()
    }
    /**
     * The system calls this when the user leaves with Home, not when this activity launches
     * another one.
     */
    override fun onUserLeaveHint() {
        Logger.log("splash" ,"userLeavehint :: " + leftApp)
        leftApp = true
        super.onUserLeaveHint()
    }


    /**
     * finishAffinity removes the splash and any activities below it from the task, so Back from
     * home does not return here.
     */
    fun startHomeActivity() {
        Logger.log("SPLASH","SPLASH startSimpleActivity")
        val intent = Intent(this, GujHomeActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    /*
       Listener override method for interstitial ads callback
   */
    class SplashInterstitialListener : InterstitialListener {
        // This method is called when the interstitial ad is ready to display.
        override fun onInterstitialAdReady() {
            // Every callback in this listener only logs. No callback navigates, because
            // showInterstitial is only called after startHomeActivity.
            Logger.log("SPLASH","IRONSOURCE Splash onInterstitialAdReady")
        }

        override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError) {
            Logger.log("SPLASH","IRONSRC Splash onInterstitialAdLoadFailed :: " + ironSourceError.errorMessage)
        }

        override fun onInterstitialAdClicked() {
            Logger.log("SPLASH","onInterstitialAdClicked")
        }

        override fun onInterstitialAdOpened() {
            Logger.log("SPLASH","Splash onInterstitialAdOpened")
        }

        override fun onInterstitialAdShowSucceeded() {
            Logger.log("SPLASH","onInterstitialAdShowSucceeded")
        }

        override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError) {
            Logger.log("SPLASH","IRONSRC onInterstitialAdShowFailed" + ironSourceError.errorMessage)
        }

        override fun onInterstitialAdClosed() {
            Logger.log("SPLASH","Splash onInterstitialAdClosed")
        }
    }


}
