package com.app.englishtoarabicdictionary

import android.os.Looper
import com.google.android.gms.ads.MobileAds
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, as a device would, until [done] holds (work on other threads included). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Lets the ad loads that are under way answer. */
fun adsAnswer() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MobileAds.LOAD_MILLIS * 3))
