/*
 * Tests the splash's path to home. On first launch the splash copies the database file into place,
 * waits for ad loads, then starts home and finishes. Offline, it starts home during create. The
 * Application is new for each test, so the database file is absent at the start of each.
 */
package com.app.englishtoarabicdictionary

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.app.englishtoarabicdictionary.ara_acti.GujHomeActivity
import com.app.englishtoarabicdictionary.ara_acti.Spn_SplashActivity
import com.google.android.gms.ads.MobileAds
import com.translate.englishtoarabicdictionary.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, because the Application is replaced for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ArabicApplicationClass

    @Before
    fun noFill() = MobileAds.filling.clear()

    @Test
    fun firstLaunchCopiesTheDatabaseAndHomeShowsAWordFromIt() {
        val dbFile = app.getDatabasePath(AppConfig.databaseName)
        // Absent before the splash runs, which shows that the splash is what creates it.
        assertFalse(dbFile.exists())
        val splash = Robolectric.buildActivity(Spn_SplashActivity::class.java).setup().get()
        assertTrue(dbFile.exists())
        adsAnswer()
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(GujHomeActivity::class.java.name, started.component!!.className)
        assertTrue(splash.isFinishing)

        val home = Robolectric.buildActivity(GujHomeActivity::class.java, started).setup().get()
        val word = home.findViewById<TextView>(R.id.english_word).text.toString()
        assertEquals(word, app.wordDatabase.findWordById(word).word)

        // Favouriting and then launching the splash again must keep the flag, so an existing
        // database file is not overwritten.
        app.wordDatabase.setFavorite(app.wordDatabase.findWordById(word).key!!, "1")
        Robolectric.buildActivity(Spn_SplashActivity::class.java).setup()
        assertEquals(word, app.wordDatabase.getFavoriteWords().single().word)
    }

    @Test
    fun offlineTheSplashOpensHomeAtOnce() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is how the splash is expected to detect being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Only `create()` runs. Offline, home is started and the splash finishes within onCreate,
        // with no ad wait.
        val splash = Robolectric.buildActivity(Spn_SplashActivity::class.java).create().get()
        assertEquals(GujHomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
