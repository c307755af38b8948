/*
 * Main dictionary screen. It shows two random word cards from the application's word database and
 * a random quote, which it reads from a JSON asset on a background task. Typing in the search
 * field fills a RecyclerView with prefix matches, and the tiles open other screens and show ads.
 * currentWord is shared state: showHindiWord sets it and the Hindi card's click handler reads it,
 * so initViews calls showWords before setClickListeners. TextToSpeech is created in onCreate,
 * finishes setting up later in onInit, and is released in onDestroy.
 */
package com.app.englishtoarabicdictionary.ara_acti

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.AuthorEntry
import model.QuoteData
import model.WordEntry
import com.app.englishtoarabicdictionary.ArabicApplicationClass
import com.app.englishtoarabicdictionary.ara_utils.AllInOneAdsUtils
import com.app.englishtoarabicdictionary.ara_utils.AppHelper
import com.app.englishtoarabicdictionary.ara_utils.MessageUtils
import com.app.englishtoarabicdictionary.ara_utils.ShareHelper
import com.app.englishtoarabicdictionary.ara_utils.ViewEffects
import com.app.englishtoarabicdictionary.customads.adsutil.CustomAdsClass
import com.app.englishtoarabicdictionary.view.CustomSquareLayout
import com.app.spanishdictionary.R
import com.google.gson.Gson
import logging.Logger
import adapter.WordAdapter
import java.util.Locale
import java.util.Random

/**
 * Implements OnInitListener so that the TextToSpeech constructor in onCreate, which gets this
 * activity as its listener, reports back through onInit.
 */
class GujHomeActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Stays null until onCreate runs, and speak force-unwraps it.
     */
    private var textToSpeech: TextToSpeech? = null
    private val databaseContextName = "DatabaseContext"

    /**
     * Only showHindiWord sets this, and the hindi_random_word click reads it with !!, so a click
     * before any showHindiWord call would throw.
     */
    private var currentWord: WordEntry? = null
    /**
     * Assigned in onCreate before initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var allinoneads: AllInOneAdsUtils
    /**
     * Only the exit dialog's feedback button uses this; the other handlers each build a new
     * ShareHelper.
     */
    private var helper: ShareHelper? = null
    private var dataHelper: AppHelper? = null

    /**
     * Called on every non-empty text change, and each call builds a new layout manager and a new
     * adapter over the fresh prefix results.
     */
    fun searchWords(str: String) {
        var results = getArabicApplication().wordDatabase.findWordsByPrefix(str)
        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = LinearLayoutManager(getArabicApplication())
        findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = WordAdapter(results, this)
    }

    fun loadQuote() {

        // The object's init block calls execute(), so creating the object starts the task at once.
        // doInBackground runs off the main thread, and onPostExecute writes the result to the
        // TextView on the main thread.
        object : AsyncTask<String, String, String>() {
            init {
                execute()
            }

            override fun doInBackground(vararg params: String): String {
                Log.e("qoutes", "=>" + "doInBackground")
                // Reads all of q.json into one string; use closes the reader even if reading
                // throws.
                val stringQuote = application?.assets?.open("q.json")?.bufferedReader().use { it?.readText() }
                // Gson maps the JSON onto QuoteData, which holds a quotes list and an authors
                // list.
                val quotes = Gson().fromJson(stringQuote, QuoteData::class.java)
                // Picks any one of the quotes in q.json.
                val quote = quotes.quotes[Random().nextInt(quotes.quotes.size)]
                // The quote stores an author code, which is resolved to a name here; an unknown
                // code gives "", so the line ends with a bare "-".
                val author = findAuthor(quotes.authors, quote.author)
                // Wraps the text in the left and right quote string resources, then a space, a
                // newline and "-" with the author. For example, text "Be kind" and author "X" give
                // left + "Be kind" + right + " \n-X".
                return "${getString(com.translate.englishtoarabicdictionary.R.string.left_qotes)}${quote.text}${getString(com.translate.englishtoarabicdictionary.R.string.right_qotes)} \n-${author}"
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                findViewById<TextView>(R.id.qoutes_txt).text = result
                Log.e("qoutes", "=>" + result)
            }

            override fun onPreExecute() {
                super.onPreExecute()
                Log.e("qoutes", "=>" + "PreExe")
            }
        }

    }

    /**
     * Scans the list in order and returns the name of the first entry whose code equals str.
     * Because forEach is inline, the return inside the lambda returns from findAuthor. An empty
     * list or no match gives "".
     */
    fun findAuthor(authorlist: List<AuthorEntry>, str: String): String {
        authorlist.forEach { i ->
            if (i.code == str) {
                return i.name
            }
        }
        return ""
    }

    /**
     * Takes the text between the first "]" and the first "[/]". For "[s]hello[/]", "]" is at 2 and
     * "[/]" at 8, which gives "hello". For "abc[/]", the first "]" is at 5, after "[/]" at 3, so
     * substring throws and the fallback sentence is returned. That sentence is what speak would
     * then read aloud.
     */
    fun extractWord(str: String): String {
        try {
            val startIndex = str.indexOf("]")
            val endIndex = str.indexOf("[/]")
            val betweenBrackets = str.substring(startIndex + 1, endIndex)
            return betweenBrackets
        } catch (e: Exception) {
            return "this Word Can't be Speaking"
        }
    }


    fun hideKeyboard() {
        // Uses the search field's window token; HIDE_NOT_ALWAYS leaves the keyboard open if the
        // user opened it explicitly.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.searchEdt)?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    fun setClickListeners() {
        findViewById<RelativeLayout>(R.id.sqare_hindi).setOnClickListener() {
            // Both learn tiles open the same activity and differ only in this String extra,
            // "false" or "true".
            startActivity(Intent(this, GujLearnWordsActivity::class.java).putExtra("selection", "false"))
            allinoneads.showAd()
        }

        findViewById<RelativeLayout>(R.id.sqare_english).setOnClickListener() {
            startActivity(Intent(this, GujLearnWordsActivity::class.java).putExtra("selection", "true"))
            ViewEffects.effects.vibrate(this)
            allinoneads.showAd()
        }
        findViewById<ImageView>(R.id.search_clear_img).setOnClickListener {
            // Clearing the text fires the TextWatcher, whose empty branch hides the result list.
            findViewById<EditText>(R.id.searchEdt).text.clear()
            hideKeyboard()
            ViewEffects.effects.vibrate(this)

        }
        findViewById<CustomSquareLayout>(R.id.online_square).setOnClickListener {
            startActivity(Intent(this, GujTransActivity::class.java))
            ViewEffects.effects.vibrate(this)
            allinoneads.showAd()
        }
        findViewById<CustomSquareLayout>(R.id.sentense_square).setOnClickListener {
            startActivity(Intent(this, GujSentensesActivity::class.java))
            allinoneads.showAd()
        }

        findViewById<RelativeLayout>(R.id.english_random_rl).setOnClickListener {
            val intent = Intent(this, GujDetailActivity::class.java)
            // Passes the random English word exactly as it is shown on the card.
            val query = findViewById<TextView>(R.id.english_word).text?.toString()!!
            intent.putExtra("selectedword", query)
            startActivity(intent)
            allinoneads.showAd()
        }
        findViewById<RelativeLayout>(R.id.hindi_random_word).setOnClickListener {
            var qu = currentWord!!.explanation.split("\u0002")[0]
            Logger.log("hindi Click","::" + qu)

            val intent = Intent(this, GujDetailActivity::class.java)
            intent.putExtra("selectedword", qu)
            startActivity(intent)
            allinoneads.showAd()
        }
        findViewById<CustomSquareLayout>(R.id.fav_square).setOnClickListener {
            startActivity(Intent(this, GujFavoriteActivity::class.java))
            // Shows the interstitial that is already loaded, then requests the next one.
            allinoneads.showInterstitialAd()
            allinoneads.loadInterstitialAd()

        }


        findViewById<TextView>(R.id.english_word).setOnClickListener {

            var line = findViewById<TextView>(R.id.english_word).text?.toString()!!

            val result = extractWord(line)


            allinoneads.showAd()
        }
        findViewById<TextView>(R.id.refresh_hindi_word).setOnClickListener {
            // Draws a new random entry and rebinds that card's listeners to it.
            showHindiWord()
        }

        findViewById<TextView>(R.id.refresh_english_word).setOnClickListener {

            showEnglishWord()
        }
        findViewById<CustomSquareLayout>(R.id.rate_square).setOnClickListener {
            ShareHelper(this).rateApp()
        }
        findViewById<ImageView>(R.id.copy_qoute).setOnClickListener {
            val text = findViewById<TextView>(R.id.qoutes_txt)?.text?.toString()
            // Also passes the clicked view, along with the quote text.
            ShareHelper(this).copyText(text,it)


        }
        findViewById<ImageView>(R.id.share_img).setOnClickListener {

            val text = findViewById<TextView>(R.id.qoutes_txt)?.text?.toString()
            ShareHelper(this).shareText(text)

        }
        findViewById<CustomSquareLayout>(R.id.share_square).setOnClickListener {
            ShareHelper(this).shareText("${getString(com.ironsource.sdk.mediation.R.string.app_name)}\n${ShareHelper.getAppLink(this)}")
        }

        findViewById<CustomSquareLayout>(R.id.more_square).setOnClickListener {



            ShareHelper(this).sendFeedback()
        }
    }

    fun showExitDialog() {
        // Builds a new dialog on each call. Yes calls finishAffinity, No only dismisses, and
        // feedback goes through the shared helper.
        var dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(true)
        dialog.setContentView(com.translate.englishtoarabicdictionary.R.layout.dialog_layout)
        dialog.findViewById<TextView>(com.translate.englishtoarabicdictionary.R.id.dialog_no).let {
            it?.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(com.translate.englishtoarabicdictionary.R.id.dialog_yes).let {
            it?.setOnClickListener {
                finishAffinity()
            }
        }
        dialog.findViewById<TextView>(com.translate.englishtoarabicdictionary.R.id.dialog_feedback).let {
            it?.setOnClickListener {
                helper?.rateApp()
            }
        }
        val exitAds = dialog.findViewById<ViewGroup>(com.translate.englishtoarabicdictionary.R.id.exitadcontainer)
        // Loads a native ad into the dialog's container before the dialog is shown.
        allinoneads.loadNativeAd(exitAds)


        dialog.show()
    }

    /**
     * Casts the application context, so it throws ClassCastException if the running Application is
     * not ArabicApplicationClass.
     */
    fun Context.getArabicApplication(): ArabicApplicationClass {
        return this.applicationContext as ArabicApplicationClass
    }

    /**
     * The listeners set here capture this englishword, so speaking and favoriting act on this
     * entry until the next refresh.
     */
    fun showEnglishWord() {
        var englishword = getArabicApplication().wordDatabase.getRandomWord()
        var binding = findViewById<TextView>(R.id.english_word)
        binding.text = englishword.word
        findViewById<TextView>(R.id.eng_hindi_txt).let {
            // Replaces each [s] and [/] marker with a newline for display.
            it.text = englishword.explanation.replace("[s]", "\n").replace("[/]", "\n")

        }
        findViewById<TextView>(R.id.eng_hindi_txt).let {
            it.setOnClickListener {

                // Speaks what extractWord pulls from the raw explanation, not the displayed text.
                speak(extractWord(englishword.explanation))

            }
        }
        findViewById<TextView>(R.id.fav_eng_hindi_fav_more_txt).let {
            it.setOnClickListener {
                // Marks the entry as a favorite with the value "1"; key!! throws if the entry has
                // no key.
                getArabicApplication().wordDatabase.setFavorite(englishword.key!!, "1")
                MessageUtils.show(this, it, "Favourited Successfully")

            }
        }
        Logger.log("explanation", "=>" + englishword.explanation.split("\u0002")[0] + " :: " + englishword.explanation)


    }

    /**
     * Lays the card out the other way from the English card: the explanation is the headline and
     * the word sits below it. It also records the entry in currentWord.
     */
    fun showHindiWord() {
        var word = getArabicApplication().wordDatabase.getRandomWord()
        this.currentWord = word
        findViewById<TextView>(R.id.hindi_word)?.let {
            it.text = word.explanation
        }
        Logger.log("HINDI :", "::" + word.word + " :: " + word.category + " :: " + word.explanation)



        findViewById<TextView>(R.id.hindi_eng_txt)?.let {
            it.text = word.word
        }
        findViewById<TextView>(R.id.hindi_eng_txt).let {
            it.setOnClickListener {

                speak(word.explanation.split("\u0002")[0])

            }
        }
        findViewById<TextView>(R.id.fav_hindi_eng_fav_more_txt).let {
            it.setOnClickListener {
                // No action for this card
            }
        }
        Logger.log("explanation", "=>" + word.explanation.split("\u0002")[0] + " :: " + word.explanation)

    }

    fun showWords() {
        showEnglishWord()
        showHindiWord()
    }

    fun speak(speak: String) {
        Log.e("speak", "=>" + speak)
        // The four-argument speak overload only exists from API 21, so on older devices this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops any speech in progress before this utterance; the utterance id is
            // empty.
            textToSpeech!!.speak(speak, TextToSpeech.QUEUE_FLUSH, null, "")
            Log.e("speak", "IN=>" + speak)
        }
    }

    fun initViews() {

        // Must run before setClickListeners so that currentWord is set before the Hindi card can
        // be clicked.
        showWords()
        loadQuote()
        setClickListeners()
        findViewById<EditText>(R.id.searchEdt)?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    Log.e("view", "=>" + s)

                    // Non-empty text runs a search, and the list slides up only if it is currently
                    // hidden.
                    if (s!!.isNotEmpty()) {
                        searchWords(s.toString())
                        if (findViewById<RecyclerView>(R.id.recyclerview).visibility == View.GONE) ViewEffects.effects.slideUp(this@GujHomeActivity, findViewById<RecyclerView>(R.id.recyclerview), findViewById<ScrollView>(R.id.container_animation))
                    } else {
                        findViewById<EditText>(R.id.searchEdt).clearFocus()

                        // Slides the list out, then marks it GONE so the next search slides it in
                        // again.
                        ViewEffects.effects.slideDown(this@GujHomeActivity, findViewById<RecyclerView>(R.id.recyclerview), findViewById<ScrollView>(R.id.container_animation))
                        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                        hideKeyboard()
                    }

                }

                // Called before afterTextChanged on each edit; it only toggles the clear icon and
                // hides the list when the text is empty.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s!!.isNotEmpty()) {
                        findViewById<ImageView>(R.id.search_clear_img).visibility = View.VISIBLE
                    } else {

                        findViewById<ImageView>(R.id.search_clear_img).visibility = View.GONE
                        findViewById<EditText>(R.id.searchEdt).clearFocus()
                        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                    }

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })

        }



    }

    override fun onBackPressed() {
        // Back clears a non-empty search first, then pops the fragment back stack if it has more
        // than one entry, and otherwise asks before exiting.
        if (findViewById<EditText>(R.id.searchEdt).text?.isNotEmpty()!!) {
            findViewById<EditText>(R.id.searchEdt).text.clear()
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            this.supportFragmentManager.popBackStack()
        } else {
            showExitDialog()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.translate.englishtoarabicdictionary.R.layout.activity_main)

        allinoneads = AllInOneAdsUtils(this)

        helper = ShareHelper(this)
        // Setup finishes later, when onInit is called on this activity.
        textToSpeech = TextToSpeech(this, this)

        dataHelper = AppHelper(this)


        initViews()
        // Runs after initViews, so the views are already bound before ads and the version check
        // start.
        CustomAdsClass.checkVersionCode(this)
        allinoneads.loadBannerAd(findViewById<FrameLayout>(R.id.fbadsMaiUp))
        allinoneads.loadNativeAd(findViewById<FrameLayout>(R.id.fbadsMaiMainAd))
        allinoneads.loadInterstitialAd()
        allinoneads.loadAppOpenAd()
        allinoneads.loadRewardedAd()



    }

    override fun onDestroy() {

        // Stops and shuts down the engine before super.onDestroy to release it.
        textToSpeech?.let {
            it.stop()
            it.shutdown()
        }
        super.onDestroy()
    }

    override fun onInit(status: Int) {

        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns a status code; missing or unsupported data is only logged, and
            // speak calls still go ahead.
            val result = textToSpeech!!.setLanguage(Locale.US)

            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }

        } else {
            Log.e("TTS", "Initilization Failed!")
        }

    }

    override fun onResume() {
        // Resumes the banner in its container before super.onResume.
        allinoneads.resumeBannerAd(findViewById<FrameLayout>(R.id.fbadsMaiUp))

        super.onResume()
    }


}
