/*
 * Drives a cold start the way the platform does it. Providers are created first. The launcher
 * class comes from the package manager's launch intent, and the home class from the intent the
 * splash started, so the test follows whatever the manifest and splash choose. The main looper is
 * advanced twice: once by a fixed ad wait before leaving the splash, then by polling until the
 * quote text is filled.
 */
package com.app.englishtoarabicdictionary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.translate.englishtoarabicdictionary.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): creates the manifest's providers and launches its launcher activity as a
 * device would, lets the splash lead to home, prints what home shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        // This runs before any activity is built, matching the order Android uses when the app's
        // process starts.
        startProviders()
        val app = RuntimeEnvironment.getApplication()
        // The `!!` fails the test if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<android.app.Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        // Idles the main looper past the ad loads so the splash can start its next activity; the
        // next line reads that started intent.
        adsAnswer()
        val home = Robolectric.buildActivity(Class.forName(shadowOf(splash).nextStartedActivity.component!!.className)
            as Class<android.app.Activity>).setup().get()
        fun text(id: Int) = home.findViewById<TextView>(id).text.toString()
        // The quote appears only after setup, so the text reads wait for it; `waitFor` throws
        // "timed out" after 30 seconds.
        waitFor { text(R.id.qoutes_txt).isNotEmpty() }
        println("English word card: ${text(R.id.english_word)}: ${text(R.id.eng_hindi_txt).trim()}")
        println("Other word card:   ${text(R.id.hindi_word)}: ${text(R.id.hindi_eng_txt)}")
        println("Quote of the day:  ${text(R.id.qoutes_txt)}")
        val view = home.window.decorView
        // At the configured w411dp-h891dp xxhdpi (3x density), the decor view is roughly 1233 by
        // 2673 pixels, so the bitmap is nonzero.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The target directory must already exist relative to the working directory. Quality 100
        // has no effect for PNG, which is lossless.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen: ${File("target/home.png").absolutePath}")
    }
}
