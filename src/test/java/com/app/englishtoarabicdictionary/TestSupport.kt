package com.app.englishtoarabicdictionary

import android.os.Looper
import com.google.android.gms.ads.MobileAds
import org.robolectric.RuntimeEnvironment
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

/** The app's database, copied into place as the splash does on first launch. */
fun installedDatabase() = (RuntimeEnvironment.getApplication() as ArabicApplicationClass).wordDatabase.also { it.ensureDatabase() }

/** Every text shown in [view]'s hierarchy, a snackbar's included. */
fun shownTexts(view: android.view.View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}
