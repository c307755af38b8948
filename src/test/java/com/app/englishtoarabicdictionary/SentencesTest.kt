/*
 * Tests the sentences screen: a random list of ten, free-text search, suggestion chips and
 * reshuffle, plus the database queries behind them. `shown()` lays the list out, then pairs each
 * row's English and Arabic text, so each check compares whole lists.
 */
package com.app.englishtoarabicdictionary

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.englishtoarabicdictionary.ara_acti.GujSentensesActivity
import com.translate.englishtoarabicdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SentencesTest {
    private val db = installedDatabase()
    /**
     * Initialised after `db` in declaration order, so the database is installed before the screen
     * first queries it. Swapping the two fields would break this.
     */
    private val screen = Robolectric.buildActivity(GujSentensesActivity::class.java).setup().get()

    /**
     * A 4000 by 4000 box gives every row a holder. A small box could leave later positions
     * unbound, and the `!!` in `shown()` would then fail.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 4000, 4000) }

    private fun shown(): List<Pair<String, String>> {
        val list = screen.findViewById<RecyclerView>(R.id.sentenceRv).laidOut()
        return (0 until list.adapter!!.itemCount).map {
            val item = list.findViewHolderForAdapterPosition(it)!!.itemView
            item.findViewById<TextView>(R.id.item_word).text.toString() to item.findViewById<TextView>(R.id.item_meaning).text.toString()
        }
    }

    @Test
    fun randomListSearchChipsAndReshuffle() {
        assertEquals(10, shown().size)
        assertTrue(shown().all { (english, arabic) -> english.isNotEmpty() && arabic.isNotEmpty() })

        val search = screen.findViewById<EditText>(R.id.searchSentenceEdt)
        search.setText("water")
        // Exactly one sentence contains "water".
        assertEquals(listOf("I drink water every morning." to "أشرب الماء كل صباح."), shown())
        screen.findViewById<View>(R.id.clear_edt).performClick()
        assertEquals("", search.text.toString())
        // Clearing the search restores a random list of ten.
        assertEquals(10, shown().size)

        val chips = screen.findViewById<RecyclerView>(R.id.horizontal_suggestion).laidOut()
        // Chip position 2 is expected to read "WHICH". Clicking a chip lists the sentences that
        // begin with that word.
        val which = chips.findViewHolderForAdapterPosition(2)!!.itemView as TextView
        assertEquals("WHICH", which.text.toString())
        which.performClick()
        assertEquals(listOf("Which way is the market?", "Which book do you like?"), shown().map { it.first })

        screen.findViewById<View>(R.id.random_img).performClick()
        assertEquals(10, shown().size)
        // The reshuffle confirmation is found by polling the screen's view texts.
        waitFor { "Load Random Sentence Successfully !" in shownTexts(screen.window.decorView) }
        screen.findViewById<View>(R.id.back_image).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun searchMatchesAnywhereWhileChipsMatchTheStart() {
        // The contains search ignores case: "MOON" matches "The moon is bright tonight.".
        assertEquals(listOf("The moon is bright tonight."), db.searchWordsContaining("MOON").map { it.english })
        // The starts-with search is anchored at the beginning. No sentence starts with "moon", and
        // all four matches for "the" start with "The ".
        assertEquals(0, db.searchWordsStartingWith("moon").size)
        assertEquals(4, db.searchWordsStartingWith("the").size)
        assertTrue(db.searchWordsStartingWith("the").all { it.english!!.startsWith("The ") })
    }
}
