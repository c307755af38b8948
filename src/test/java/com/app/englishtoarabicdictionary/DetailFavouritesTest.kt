/*
 * Checks the word detail screen and the favourites list against the installed database. The detail
 * activity receives its word through the "selectedword" extra. The favourites list is read from a
 * newly built activity each time, so it reflects writes made in between through the word table and
 * the favourite DAO.
 */
package com.app.englishtoarabicdictionary

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.englishtoarabicdictionary.ara_acti.GujDetailActivity
import com.app.englishtoarabicdictionary.ara_acti.GujFavoriteActivity
import com.app.englishtoarabicdictionary.ara_acti.GujHomeActivity
import com.translate.englishtoarabicdictionary.R
import model.WordEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class DetailFavouritesTest {
    /**
     * Built per test instance, so each test uses the database copied into place for that test's
     * Application.
     */
    private val db = installedDatabase()

    /**
     * `setup()` runs create, start and resume, so the views exist before any lookup.
     */
    private fun detail(word: String) = Robolectric.buildActivity(GujDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GujDetailActivity::class.java).putExtra("selectedword", word)).setup()

    @Test
    fun detailShowsTheWordSpeaksItAfterAPauseAndGoesBackHome() {
        // The pause and resume cycle is part of the check: speaking must still work after it.
        val detail = detail("apple").pause().resume().get()
        assertEquals("apple", detail.findViewById<TextView>(R.id.item_word).text.toString())
        assertEquals("تفاحة", detail.findViewById<TextView>(R.id.item_meaning).text.toString())
        // `single()` fails unless the detail holds exactly one fragment. Clicking that fragment's
        // root view speaks the shown word.
        detail.supportFragmentManager.fragments.single().requireView().performClick()
        assertEquals("apple", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // Back is expected to start home with FLAG_ACTIVITY_CLEAR_TOP, not only finish the detail.
        detail.onBackPressed()
        val home = shadowOf(detail).nextStartedActivity
        assertEquals(GujHomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // A word missing from the database still shows some word. The check only requires that it
        // is a real dictionary entry, not which one.
        val fallback = detail("[s]no such word[/]").get().findViewById<TextView>(R.id.item_word).text.toString()
        assertEquals(fallback, db.findWordById(fallback).word)
    }

    @Test
    fun favouritesListHomeWordsAndTranslatorPairsAndOpenTheirDetail() {
        // Measuring and laying out in a 1000 by 2000 box makes the RecyclerView bind its rows, so
        // `findViewHolderForAdapterPosition` returns them.
        fun list() = Robolectric.buildActivity(GujFavoriteActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.favorite_list).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // A newly installed database has no favourites of either kind.
        assertEquals(0, list().adapter!!.itemCount)

        val moon = db.findWordById("moon")
        // "moon" starts unfavoured (fav "0") with speak "1".
        assertEquals("0" to "1", moon.fav to moon.speak)
        // Favourites come from two stores: the word table's flag and the favourite DAO. The list
        // shows the dictionary word before the translator pair.
        db.setFavorite(moon.key!!, "1")
        (RuntimeEnvironment.getApplication() as ArabicApplicationClass).getFavouriteDao()
            .insertWord(WordEntry("1700000000000", "good night", "تصبح على خير", "", "good night", "1"))
        val favourites = list()
        val shown = (0 until 2).map { favourites.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("moon", "good night"), shown.map { it.findViewById<TextView>(R.id.item_word).text.toString() })
        // Clicking the translator row opens detail with its English text. The started intent is
        // recorded on the Application's shadow, not the list activity's.
        shown[1].performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GujDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("good night", opened.getStringExtra("selectedword"))
    }
}
