/*
 * Robolectric tests of where ads appear across the app's screens. Each test picks which ad types
 * fill through MobileAds.filling, drives activities through their lifecycle, and lets ad callbacks
 * run with adsAnswer(). It then compares the activities started, in start order, with what it
 * expects.
 */
package com.app.englishtoarabicdictionary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.englishtoarabicdictionary.ara_acti.FullScreenHolderActivity
import com.app.englishtoarabicdictionary.ara_acti.GujFavoriteActivity
import com.app.englishtoarabicdictionary.ara_acti.GujHomeActivity
import com.app.englishtoarabicdictionary.ara_acti.GujLearnWordsActivity
import com.app.englishtoarabicdictionary.ara_acti.GujSentensesActivity
import com.app.englishtoarabicdictionary.ara_acti.GujTransActivity
import com.app.englishtoarabicdictionary.ara_acti.Spn_SplashActivity
import com.app.englishtoarabicdictionary.ara_utils.AppOpenManager
import com.app.englishtoarabicdictionary.customads.adsutil.CustomAdsClass
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.translate.englishtoarabicdictionary.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Each test starts from the installed database and ad settings rebuilt in order, defaults then
     * properties file. Nothing fills and no native ad is held, so no state carries over between
     * tests.
     */
    @Before
    fun noFill() {
        installedDatabase()
        CustomAdsClass.setAdsPreferences()
        CustomAdsClass.loadAdsSettings(RuntimeEnvironment.getApplication())
        MobileAds.filling.clear()
        FullScreenHolderActivity.nativeAd = null
    }

    @After
    fun clearFill() = MobileAds.filling.clear()

    /**
     * Collects started intents until nextStartedActivity returns null. This consumes them, so the
     * next call sees only newer starts; reversed() gives the order the assertions use.
     */
    private fun started(activity: Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList().reversed()

    private fun splashStarts(): List<String> {
        val splash = Robolectric.buildActivity(Spn_SplashActivity::class.java).setup().get()
        adsAnswer()
        return started(splash)
    }

    @Test
    fun splashInterstitialFillsThenHomeOpensUnderTheAd() {
        MobileAds.filling += InterstitialAd::class.java
        assertEquals(listOf(GujHomeActivity::class.java.name, AdActivity::class.java.name), splashStarts())
    }

    @Test
    fun splashNativeFillsAfterTheInterstitialFailsAndTheHolderShowsItOverHome() {
        // With only native filling, the interstitial request fails and the native ad goes to the
        // holder screen through its static field.
        MobileAds.filling += NativeAd::class.java
        assertEquals(listOf(GujHomeActivity::class.java.name, FullScreenHolderActivity::class.java.name), splashStarts())
        val holder = Robolectric.buildActivity(FullScreenHolderActivity::class.java).setup()
        assertEquals("Ad", holder.get().findViewById<TextView>(R.id.item_word).text.toString())
        holder.get().findViewById<View>(R.id.close_ad).performClick()
        assertTrue(holder.get().isFinishing)
        // Finishing alone is not enough: destroy() runs onDestroy, which releases and clears the
        // static ad.
        holder.destroy()
        assertNull(FullScreenHolderActivity.nativeAd)
    }

    @Test
    fun afterTheUserLeavesTheSplashNoAdCallbackActs() {
        MobileAds.filling += InterstitialAd::class.java
        val splash = Robolectric.buildActivity(Spn_SplashActivity::class.java).setup()
        // The user leaves before any ad answers, so the late interstitial must start nothing, not
        // even home.
        splash.userLeaving()
        adsAnswer()
        assertEquals(emptyList<String>(), started(splash.get()))
    }

    @Test
    fun appOpenAdOpensOnReturnToTheForegroundOnlyWhileYoungerThanFourHours() {
        MobileAds.filling += AppOpenAd::class.java
        startProviders()
        Robolectric.buildActivity(Spn_SplashActivity::class.java).setup().also { adsAnswer() }.pause().stop().destroy()
        val home = Robolectric.buildActivity(GujHomeActivity::class.java).setup()
        // Discards home's own starts so later lists hold only what a return to the foreground
        // starts.
        started(home.get())
        fun backgroundAndBack(): List<String> {
            home.pause().stop()
            adsAnswer()
            home.restart().resume()
            return started(home.get())
        }
        assertEquals(listOf(AdActivity::class.java.name), backgroundAndBack())

        Robolectric.buildActivity(AdActivity::class.java).setup().pause().stop().destroy()
        adsAnswer()
        val manager = (RuntimeEnvironment.getApplication() as ArabicApplicationClass).appOpenManager
        // Moves the private loadTime back by 4 × 3,600,000 ms + 1 = 14,400,001 ms, one millisecond
        // past four hours. The next return to the foreground therefore starts no AdActivity.
        AppOpenManager::class.java.getDeclaredField("loadTime").apply { isAccessible = true }
            .setLong(manager, Date().time - 4 * 3_600_000L - 1)
        assertEquals(emptyList<String>(), backgroundAndBack())
    }

    @Test
    fun adsGoWhereEachScreenPutsThem() {
        // Banner, native and interstitial all fill, so every slot and tap below can be checked.
        MobileAds.filling += listOf(AdView::class.java, NativeAd::class.java, InterstitialAd::class.java)
        val home = Robolectric.buildActivity(GujHomeActivity::class.java).setup().get()
        adsAnswer()
        assertTrue(home.findViewById<ViewGroup>(R.id.fbadsMaiUp).getChildAt(0) is AdView)
        assertEquals("Ad", (home.findViewById<ViewGroup>(R.id.fbadsMaiMainAd).getChildAt(0) as TextView).text)

        home.findViewById<View>(R.id.fav_square).performClick()
        assertEquals(listOf(GujFavoriteActivity::class.java.name, AdActivity::class.java.name), started(home))
        home.findViewById<View>(R.id.sentense_square).performClick()
        // No ad follows this tap, since the previous tap used the interstitial and adsAnswer() has
        // not run since.
        assertEquals(listOf(GujSentensesActivity::class.java.name), started(home))
        adsAnswer()
        home.findViewById<View>(R.id.sentense_square).performClick()
        // After adsAnswer(), the same tap is followed by an ad again.
        assertEquals(listOf(GujSentensesActivity::class.java.name, AdActivity::class.java.name), started(home))

        home.onBackPressed()
        adsAnswer()
        // The back press opens an exit dialog whose exitadcontainer must hold one ad view once
        // callbacks run.
        assertEquals(1, ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.exitadcontainer).childCount)

        // Pairs each screen's intent with the container its banner must land in; learn-words is
        // opened with selection set to "true".
        val banners = mapOf(
            Intent(home, GujTransActivity::class.java) to R.id.fbadsOnline,
            Intent(home, GujSentensesActivity::class.java) to R.id.bannerAds,
            Intent(home, GujLearnWordsActivity::class.java).putExtra("selection", "true") to R.id.fbads_banner)
        banners.forEach { (intent, container) ->
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            adsAnswer()
            assertTrue(screen.findViewById<ViewGroup>(container).getChildAt(0) is AdView)
        }
    }
}
