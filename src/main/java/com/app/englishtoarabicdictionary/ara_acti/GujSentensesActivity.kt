/*
 * Lists sentences from the app's word database in a RecyclerView and refills it from three
 * sources: a random set, a contains search from the search box, and a starts-with filter from
 * tappable suggestion words. Each refill builds a new LinearLayoutManager and SentenceAdapter on
 * sentenceRv rather than updating the current adapter. onCreate loads the banner, wires the text
 * watcher and clear button, and shows random sentences. It then sets up the back button, the
 * suggestions and the random-reload button.
 */
package com.app.englishtoarabicdictionary.ara_acti

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.englishtoarabicdictionary.ArabicApplicationClass
import com.app.englishtoarabicdictionary.ara_utils.AllInOneAdsUtils
import com.app.englishtoarabicdictionary.ara_utils.UiUtils
import com.app.spanishdictionary.R
import adapter.SentenceAdapter
import adapter.SuggestionAdapter

class GujSentensesActivity : AppCompatActivity()  {

    fun Context.getArabicApp(): ArabicApplicationClass {
        return applicationContext as ArabicApplicationClass
    }

    private fun setupSuggestions() {
        // The words mix cases, but the click handler lowercases them, so "WHICH" filters by
        // "which".
        val arr = arrayListOf("How","What","WHICH","WHO","THE","Whom","Whose","Why","When","Where")

        // The second lambda argument, the tapped position, is ignored.
        val adapter = SuggestionAdapter(arr, this) {  it, i ->
            filterByWord(it.lowercase())
        }

        // The safe call skips setup when the layout has no horizontal_suggestion view.
        findViewById<RecyclerView>(R.id.horizontal_suggestion)?.adapter = adapter
    }

    fun loadAllSentences() {
        val sentences = getArabicApp().wordDatabase.getRandomSentences()
        findViewById<RecyclerView>(R.id.sentenceRv)?.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            setHasFixedSize(true)
            adapter = SentenceAdapter(sentences, this@GujSentensesActivity)
        }
    }

    fun searchSentences(query: String) {
        // The query is passed as typed, unlike the suggestion path, which lowercases it first.
        val sentences = getArabicApp().wordDatabase.searchWordsContaining(query)
        findViewById<RecyclerView>(R.id.sentenceRv)?.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            setHasFixedSize(true)
            adapter = SentenceAdapter(sentences, this@GujSentensesActivity)
        }
    }

    fun filterByWord(query: String) {
        val sentences = getArabicApp().wordDatabase.searchWordsStartingWith(query)
        findViewById<RecyclerView>(R.id.sentenceRv)?.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            setHasFixedSize(true)
            adapter = SentenceAdapter(sentences, this@GujSentensesActivity)
        }
    }

    fun setupBackButton() {
        findViewById<RelativeLayout>(R.id.back_image).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.translate.englishtoarabicdictionary.R.layout.fragment_sentense)

        AllInOneAdsUtils(this@GujSentensesActivity).loadBannerAd(findViewById(R.id.bannerAds))

        findViewById<EditText>(R.id.searchSentenceEdt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text, including after the clear button, hides the clear icon and reloads
                // random sentences. Any other text runs a new search on every change.
                if (s?.isEmpty() == true) {
                    findViewById<ImageView>(R.id.clear_edt).visibility = View.GONE
                    loadAllSentences()
                } else {
                    findViewById<ImageView>(R.id.clear_edt).visibility = View.VISIBLE
                    searchSentences(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<ImageView>(R.id.clear_edt).setOnClickListener {
            // Clearing fires onTextChanged with empty text, and that call does the reload.
            findViewById<EditText>(R.id.searchSentenceEdt).text.clear()
        }

        // Nothing has been typed yet, so this call fills the list for the first time.
        loadAllSentences()
        setupBackButton()
        setupSuggestions();
        findViewById<ImageView>(R.id.random_img).setOnClickListener {
            // Each tap fetches a fresh random set, then confirms with a snackbar anchored to the
            // tapped view.
            loadAllSentences()
            UiUtils.showSnackbar(this@GujSentensesActivity,it,"Load Random Sentence Successfully !")
        }
    }
}
