package com.app.englishtoarabicdictionary

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.MobileAds
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.time.Duration

/** Runs the main looper, as a device would, until [done] holds (work on other threads included). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Creates every content provider that the manifest declares, as Android does when the app's process starts. */
fun startProviders() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

/**
 * Robolectric makes a new Application for each test but keeps one ProcessLifecycleOwner, with the observers
 * and counts of earlier tests: before each Application is made, this gives it the fresh state of a new process.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val owner = ProcessLifecycleOwner.get()
        mapOf("mRegistry" to LifecycleRegistry(owner), "mStartedCounter" to 0, "mResumedCounter" to 0,
            "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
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
