/*
 * Tests the translator screen against a local MockWebServer whose address reaches the app through
 * the "translator.url" system property; `open` sets it before the activity exists and `close`
 * clears it. `translate()` queues one server answer shaped as nested JSON arrays, types the text
 * and presses translate; results are then polled with `waitFor`. The languages live in static
 * fields of SelectLangaugeActivity, so `open` resets the target to Arabic for each test.
 */
package com.app.englishtoarabicdictionary

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.translate.TranslatorFragment
import com.app.englishtoarabicdictionary.ara_acti.GujHomeActivity
import com.app.englishtoarabicdictionary.ara_acti.GujTransActivity
import com.app.englishtoarabicdictionary.ara_acti.SelectLangaugeActivity
import com.translate.englishtoarabicdictionary.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TranslatorTest {
    /**
     * One server per test instance, started in `open` and shut down in `close`.
     */
    private val server = MockWebServer()
    private val db = installedDatabase()
    private lateinit var controller: ActivityController<GujTransActivity>
    private val screen get() = controller.get()
    /**
     * `single()` fails unless the screen holds exactly one fragment.
     */
    private val fragment get() = screen.supportFragmentManager.fragments.single() as TranslatorFragment

    @Before
    fun open() {
        server.start()
        // Set before the activity is built, so any read during setup sees the mock address.
        System.setProperty("translator.url", server.url("/").toString())
        // These fields are static, so a language picked in an earlier test would otherwise remain.
        SelectLangaugeActivity.ToLang = "ar"
        SelectLangaugeActivity.ToLangName = "Arabic"
        controller = Robolectric.buildActivity(GujTransActivity::class.java).setup()
    }

    @After
    fun close() {
        System.clearProperty("translator.url")
        server.shutdown()
    }

    private fun view(id: Int) = screen.findViewById<View>(id)
    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
    private fun next() = shadowOf(screen).nextStartedActivity

    /**
     * The default answer nests the translation as the first string of the first inner array; the
     * second string echoes the source text.
     */
    private fun translate(text: String, answer: String = "[[[\"صباح الخير\",\"$text\"]]]") {
        server.enqueue(MockResponse().setBody(answer))
        screen.findViewById<EditText>(R.id.english_txt).setText(text)
        view(R.id.sq_translation).performClick()
    }

    @Test
    fun translatesTheTextIntoThePickedLanguage() {
        // The newline is sent as a space: "good\nmorning" becomes q=good%20morning.
        translate("good\nmorning")
        waitFor { text(R.id.translated_txt).isNotEmpty() }
        assertEquals("صباح الخير", text(R.id.translated_txt))
        assertEquals(View.GONE, view(R.id.progressbar).visibility)
        assertEquals(View.VISIBLE, view(R.id.translated_ll).visibility)
        // `takeRequest` returns the single queued request; the path carries sl=auto and the picked
        // target language as tl.
        assertEquals("/translate?sl=auto&tl=ar&q=good%20morning", server.takeRequest().path)
    }

    @Test
    fun emptyTextOfflineAndServerDownSendNothingOrSaySo() {
        // Pressing translate with empty text sends nothing and shows the no_string message.
        view(R.id.sq_translation).performClick()
        waitFor { screen.getString(R.string.no_string) in shownTexts(screen.window.decorView) }

        val connectivity = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        // A null active network simulates being offline. The screen then shows an alert dialog,
        // and `requestCount` stays 0.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        translate("hello")
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals(0, server.requestCount)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        // With the server down the request fails. The screen shows "Please Try Again" and hides
        // the progress bar.
        server.shutdown()
        translate("hello")
        waitFor { "Please Try Again" in shownTexts(screen.window.decorView) }
        assertEquals(View.GONE, view(R.id.progressbar).visibility)
    }

    @Test
    fun pickedLanguagesShowOnTheHeadersAndSwapAsksForEnglish() {
        view(R.id.bangla_header_txt).performClick()
        val pick = next()
        // The target header opens the picker with translate=to.
        assertEquals("to", pick.getStringExtra("translate"))
        val picker = Robolectric.buildActivity(SelectLangaugeActivity::class.java, pick).setup().get()
        val languages = picker.findViewById<ListView>(R.id.language_list)
        // List row 2 is expected to be French; picking it finishes the picker.
        languages.performItemClick(null, 2, 2)
        assertTrue(picker.isFinishing)
        // Pause and resume make the screen read the static choice again, updating the header.
        controller.pause().resume()
        assertEquals("French", text(R.id.bangla_header_txt))
        translate("hello")
        assertEquals("fr", server.takeRequest().requestUrl.queryParameter("tl"))

        // Swapping makes the target English regardless of the picked language: the next request
        // has tl=en, and the two header colours trade places.
        view(R.id.transfer_lang).performClick()
        assertEquals(screen.getColor(R.color.white), screen.findViewById<TextView>(R.id.bangla_header_txt).currentTextColor)
        assertEquals(screen.getColor(R.color.dark), screen.findViewById<TextView>(R.id.english_header_Txt).currentTextColor)
        translate("صباح")
        assertEquals("en", server.takeRequest().requestUrl.queryParameter("tl"))
    }

    @Test
    fun resultIsCopiedSharedSavedAndSpoken() {
        view(R.id.translater_ad_fav).performClick()
        // Saving before any translation shows no_string and saves nothing, as the single favourite
        // asserted later shows.
        waitFor { screen.getString(R.string.no_string) in shownTexts(screen.window.decorView) }
        translate("good morning")
        waitFor { text(R.id.translated_txt).isNotEmpty() }

        view(R.id.translated_txt_copy).performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy and the result's share both join source and translation on two lines.
        assertEquals("good morning\nصباح الخير", clipboard.primaryClip!!.getItemAt(0).text)
        view(R.id.translated_txt_share).performClick()
        assertEquals("good morning\nصباح الخير", next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        view(R.id.trasnlator_share_sq).performClick()
        // The square share uses the form "source :: translation \n".
        assertEquals("good morning :: صباح الخير \n", next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        view(R.id.translater_ad_fav).performClick()
        assertEquals(listOf("good morning" to "صباح الخير"), db.getFavoriteWords().map { it.word to it.explanation })
        // After one save the button is disabled, so the same pair cannot be saved twice.
        assertFalse(view(R.id.translater_ad_fav).isEnabled)

        view(R.id.translated_txt).performClick()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Speech uses the target language's locale, here "ar".
        assertEquals("صباح الخير" to Locale("ar"), speech.lastSpokenText to speech.currentLanguage)
        view(R.id.translated_rate_sq).performClick()
        assertEquals("market://details?id=${screen.packageName}", next().dataString)
        view(R.id.translated_more_sq).performClick()
        // More opens a store search by publisher.
        assertTrue(next().dataString!!.startsWith("market://search?q=pub:"))
        view(R.id.back_image).performClick()
        assertEquals(GujHomeActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun recreatedScreenHoldsOneTranslatorAndAnAnswerAfterLeavingIsDropped() {
        controller.recreate()
        // After recreate the fragment manager still holds exactly one fragment; none is added
        // twice.
        assertEquals(1, screen.supportFragmentManager.fragments.size)
        translate("hello")
        // The activity is destroyed while the request is in flight. The looper then runs for about
        // a second, and the test passes if the late answer throws nothing.
        controller.pause().stop().destroy()
        waitFor { server.requestCount == 1 }
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun parseTranslationReadsOnlyTheFirstNestedString() {
        // Only the first string of the first inner array is read. Empty arrays, objects and null
        // each give an empty string instead of throwing.
        assertEquals("hola", fragment.parseTranslation("[[[\"hola\",\"hello\"],[\"mundo\",\"world\"]]]"))
        assertEquals("", fragment.parseTranslation("[[]]"))
        assertEquals("", fragment.parseTranslation("{\"text\":\"hola\"}"))
        assertEquals("", fragment.parseTranslation("null"))
    }
}
