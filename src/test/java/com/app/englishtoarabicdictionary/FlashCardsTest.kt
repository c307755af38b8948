/*
 * Exercises the flash-card decks reached from home's two squares. `deckFromHome` clicks a square
 * and builds the learn screen from the intent home started, so the deck choice travels in that
 * intent. `front()` reads the card shown on top of the card view. `word()` reads the adapter list
 * the activity keeps, so the two can be compared after each button press.
 */
package com.app.englishtoarabicdictionary

import android.view.View
import android.widget.TextView
import com.app.englishtoarabicdictionary.ara_acti.GujHomeActivity
import com.app.englishtoarabicdictionary.ara_acti.GujLearnWordsActivity
import com.bakerj.infinitecards.InfiniteCardView
import com.translate.englishtoarabicdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlashCardsTest {
    private val db = installedDatabase()

    private fun deckFromHome(square: Int): GujLearnWordsActivity {
        val home = Robolectric.buildActivity(GujHomeActivity::class.java).setup().get()
        home.findViewById<View>(square).performClick()
        return Robolectric.buildActivity(GujLearnWordsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun GujLearnWordsActivity.front(): String {
        val cards = findViewById<InfiniteCardView>(R.id.infinitecard)
        // The card view brings cards to the top in reverse deck order. The last child is therefore
        // deck position 0, the card at the front.
        return cards.getChildAt(cards.childCount - 1).findViewById<TextView>(R.id.item_word).text.toString()
    }

    private fun GujLearnWordsActivity.word(position: Int) = swipeCards.getItem(position).word

    @Test
    fun englishDeckMovesByLikeAndDislikeWrappingAroundBothEnds() {
        val cards = deckFromHome(R.id.sqare_english)
        // The English deck deals 10 words, each found in the database under itself.
        assertEquals(10, cards.swipeCards.count)
        (0 until 10).forEach { assertEquals(cards.word(it), db.findWordById(cards.word(it)!!).word) }
        assertEquals(cards.word(0), cards.front())

        // Dislike on the first card wraps backwards: with 10 cards, position 0 goes to 9.
        cards.findViewById<View>(R.id.dislike_btn).performClick()
        assertEquals(cards.word(9), cards.front())
        // Like from the last card wraps forward again: 9 goes to 0.
        cards.findViewById<View>(R.id.like_btn).performClick()
        assertEquals(cards.word(0), cards.front())
        // Like moves forward one (0 to 1), and dislike then returns to 0.
        cards.findViewById<View>(R.id.like_btn).performClick()
        assertEquals(cards.word(1), cards.front())
        cards.findViewById<View>(R.id.dislike_btn).performClick()
        assertEquals(cards.word(0), cards.front())

        val dealt = cards.swipeCards
        cards.findViewById<View>(R.id.reload_btn).performClick()
        // Reload must deal a new list object, and the front then shows that list's first word.
        assertNotSame(dealt, cards.swipeCards)
        assertEquals(cards.word(0), cards.front())
        cards.findViewById<View>(R.id.back_image).performClick()
        assertTrue(cards.isFinishing)
    }

    @Test
    fun arabicDeckDealsArabicWordsWithTheirMeanings() {
        val cards = deckFromHome(R.id.sqare_hindi)
        assertEquals(6, cards.swipeCards.count)
        (0 until 6).forEach {
            // Every character of each Arabic word must lie in the Unicode Arabic block, so a space
            // or punctuation mark would fail the check.
            assertTrue(cards.word(it)!!.all { c -> Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC })
            // Each meaning may contain only lowercase ASCII letters, so a space or capital letter
            // would fail.
            assertTrue(cards.swipeCards.getItem(it).meaning.all { c -> c in 'a'..'z' })
        }
    }
}
