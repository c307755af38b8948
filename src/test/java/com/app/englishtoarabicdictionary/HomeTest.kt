/*
 * Tests the home screen: the two random word cards, prefix search, the quote of the day,
 * favouriting, speech, the rate, share and more squares, and the back-then-exit dialog. Each test
 * builds a new home after the database is in place. Started intents are read from the activity's
 * shadow. Chooser intents are unwrapped through EXTRA_INTENT to reach the send or mail intent
 * inside.
 */
package com.app.englishtoarabicdictionary

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.englishtoarabicdictionary.ara_acti.GujDetailActivity
import com.app.englishtoarabicdictionary.ara_acti.GujHomeActivity
import com.translate.englishtoarabicdictionary.R
import model.AuthorEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var home: GujHomeActivity
    /**
     * Lazy, so it is first read inside `launch`, when the test's Application exists.
     */
    private val db by lazy { installedDatabase() }

    @Before
    fun launch() {
        // Touching `db` copies the database into place before home is created, so home's setup
        // finds words.
        db
        home = Robolectric.buildActivity(GujHomeActivity::class.java).setup().get()
    }

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = home.findViewById<View>(id).performClick()
    private fun next() = shadowOf(home).nextStartedActivity
    /**
     * The `!!` fails the test if the started intent wraps no inner intent.
     */
    private fun chosen() = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun wordCardsShowDictionaryWordsAndOpenTheirDetail() {
        val word = text(R.id.english_word)
        // Explanations wrap meanings in [s] and [/]. Home shows each marker as a newline, so
        // "[s]a[/]" is expected as "\na\n".
        val meaning = db.findWordById(word).explanation.replace("[s]", "\n").replace("[/]", "\n")
        assertEquals(meaning, text(R.id.eng_hindi_txt))
        // Refresh picks at random and may repeat a word. Up to 20 clicks are allowed to reach a
        // different one, and `any` stops at the first change.
        assertTrue((1..20).any { click(R.id.refresh_english_word); text(R.id.english_word) != word })

        click(R.id.english_random_rl)
        val detail = next()
        assertEquals(GujDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(text(R.id.english_word), detail.getStringExtra("selectedword"))
        click(R.id.hindi_random_word)
        assertEquals(text(R.id.hindi_word), next().getStringExtra("selectedword"))
    }

    @Test
    fun searchListsWordsByPrefixAndClearingHidesTheList() {
        val search = home.findViewById<EditText>(R.id.searchEdt)
        val list = home.findViewById<RecyclerView>(R.id.recyclerview)
        // Typing "ap" is expected to show the list with exactly 5 matches.
        search.setText("ap")
        // Laying the list out binds its rows so position 0 has a holder.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(5, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val word = first.findViewById<TextView>(R.id.item_word).text.toString()
        assertTrue(word.startsWith("ap"))
        // Clicking a row opens detail for that row's word.
        first.performClick()
        assertEquals(word, next().getStringExtra("selectedword"))

        click(R.id.search_clear_img)
        assertEquals("", search.text.toString())
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun quoteOfTheDayIsCopiedAndShared() {
        // The quote fills after setup, so the looper is run until it appears.
        waitFor { text(R.id.qoutes_txt).isNotEmpty() }
        val quote = text(R.id.qoutes_txt)
        // Expects curly quotes around a non-empty text, then a space, a newline and a dash, then
        // an author that may be empty. `(?s)` lets the quote itself span lines.
        assertTrue(quote, Regex("(?s)“.+” \n-.*").matches(quote))
        click(R.id.copy_qoute)
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts exactly the shown quote, author line included, on the clipboard.
        assertEquals(quote, clipboard.primaryClip!!.getItemAt(0).text)
        click(R.id.share_img)
        val shared = chosen()
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals(quote, shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun favouriteSpeechAndTheAppSquares() {
        val word = text(R.id.english_word)
        click(R.id.fav_eng_hindi_fav_more_txt)
        // The confirmation is found by walking the decor view's texts; `waitFor` keeps running the
        // looper until it shows.
        waitFor { "Favourited Successfully" in shownTexts(home.window.decorView) }
        // Only the word just favourited is listed, since the fresh database has none.
        assertEquals(listOf(word), db.getFavoriteWords().map { it.word })

        click(R.id.eng_hindi_txt)
        val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText
        // Tapping the meaning speaks the first [s]…[/] segment of the explanation, the same result
        // `extractWord` gives.
        assertEquals(home.extractWord(db.findWordById(word).explanation), spoken)

        click(R.id.rate_square)
        assertEquals("market://details?id=${home.packageName}", next().dataString)
        click(R.id.share_square)
        // Share sends the app name and its store link on two lines.
        assertEquals("English Arabic Dictionary\nhttps://play.google.com/store/apps/details?id=${home.packageName}",
            chosen().getStringExtra(Intent.EXTRA_TEXT))
        click(R.id.more_square)
        // More opens a mail chooser with a bare "mailto:" address.
        assertEquals("mailto:", chosen().dataString)
    }

    @Test
    fun backClearsTheSearchThenAsksBeforeExit() {
        home.findViewById<EditText>(R.id.searchEdt).setText("b")
        // The first back with text in the search only clears it; no dialog appears.
        home.onBackPressed()
        assertEquals("", text(R.id.searchEdt))

        // With the search empty, back shows the exit dialog. Feedback there opens the store page,
        // and No closes it without finishing.
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dialog_feedback).performClick()
        assertEquals("market://details?id=${home.packageName}", next().dataString)
        dialog.findViewById<View>(R.id.dialog_no).performClick()
        assertFalse(dialog.isShowing)
        home.onBackPressed()
        // A new dialog is shown on the third back press; Yes finishes home.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_yes).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun rulesOfPrefixAuthorAndSpeakableWord() {
        // Prefix search ignores case ("APPL" finds apple) and matches only at the start ("pple"
        // finds nothing).
        assertEquals(listOf("apple"), db.findWordsByPrefix("APPL").map { it.word })
        assertEquals(emptyList<String>(), db.findWordsByPrefix("pple").map { it.word })
        val authors = listOf(AuthorEntry("fb", "Francis Bacon"))
        assertEquals("Francis Bacon", home.findAuthor(authors, "fb"))
        // An unknown author key gives an empty string, not null.
        assertEquals("", home.findAuthor(authors, "xx"))
        // Only the first marked segment is kept. Text without markers gives the fixed fallback
        // phrase.
        assertEquals("قطة", home.extractWord("[s]قطة[/][s]هرة[/]"))
        assertEquals("this Word Can't be Speaking", home.extractWord("no markers"))
    }
}
