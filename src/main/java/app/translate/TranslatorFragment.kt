/*
 * A translation screen: the user types text, a Retrofit call sends it to a remote service, and the
 * first segment of the nested JSON array reply is shown in a result field. The fromEnglish flag
 * picks the target: the language chosen on SelectLangaugeActivity, or "en" after the swap button
 * flips it, and speakText uses the same flag to choose its locale. Header names come from static
 * fields on SelectLangaugeActivity and are re-read in onResume, so a new choice appears when that
 * screen closes. onViewCreated wires every click to a private handler and creates the TextToSpeech
 * engine, which onDestroyView shuts down; favourites are stored as WordEntry rows through the
 * application's DAO.
 */
package app.translate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.app.englishtoarabicdictionary.ArabicApplicationClass
import com.app.englishtoarabicdictionary.ara_acti.GujHomeActivity
import com.app.englishtoarabicdictionary.ara_acti.GujTransActivity
import com.app.englishtoarabicdictionary.ara_acti.SelectLangaugeActivity
import com.app.englishtoarabicdictionary.ara_utils.AllInOneAdsUtils
import com.app.englishtoarabicdictionary.ara_utils.CommonUtils
import com.app.englishtoarabicdictionary.ara_utils.MessageUtils
import com.app.englishtoarabicdictionary.customads.adsutil.CustomAdsClass
import com.app.englishtoarabicdictionary.view.CustomSquareLayout
import com.app.spanishdictionary.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonElement
import com.ironsource.sdk.mediation.R as IronSourceR
import com.translate.englishtoarabicdictionary.R as AppR

import java.util.Locale

import okhttp3.HttpUrl

import org.json.JSONArray

import logging.Logger
import model.WordEntry
import network.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TranslatorFragment : Fragment(), TextToSpeech.OnInitListener {

    /**
     * Filled in onCreate from the arguments that newInstance puts in the Bundle.
     */
    private var param1Value: String? = null
    private var param2Value: String? = null
    /**
     * True sends requests to SelectLangaugeActivity.ToLang, false sends them to "en". Only
     * toggleLanguageHeaders changes it. It starts true on each new instance and is not kept in
     * savedInstanceState.
     */
    private var fromEnglish: Boolean = true

    /**
     * Nullable because the constructor call in onViewCreated is wrapped in try/catch. Calls
     * through ?. then do nothing if construction failed.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var allInOneAdsUtils: AllInOneAdsUtils

    /**
     * Taken once, when the fragment object is built; saveTranslationHistory uses it to reach the
     * favourites DAO.
     */
    private val appInstance = ArabicApplicationClass.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // ADJUST_PAN makes the keyboard pan the window instead of resizing it, so the layout keeps
        // its size while typing.
        activity?.getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Inflate the layout for this fragment
        return inflater.inflate(
            AppR.layout.fragment_translator, container, false
        )
    }

    /**
     * Starts the home activity with CLEAR_TOP and NEW_TASK. It then pops this fragment's back
     * stack if it has entries, or hands a back press to the host activity when it has none.
     */
    public fun goHome() {

        var intent = Intent(activity, GujHomeActivity::class.java);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (fragmentManager?.backStackEntryCount!! > 0) {
            fragmentManager?.popBackStack()
        } else {
            activity?.onBackPressed()
        }

    }


    /**
     * The branch tests the value before the flip at the end. When fromEnglish is true, the from
     * header turns grey with dark text, the to header turns primary with white text, and the flag
     * becomes false; the next call reverses both. Only colours change; the header texts stay where
     * onResume put them.
     */
    fun toggleLanguageHeaders() {
        if (fromEnglish) {
            requireView().findViewById<TextView>(R.id.english_header_Txt)
                .setBackgroundResource(AppR.drawable.rounded_grey_background)

            requireView().findViewById<TextView>(R.id.bangla_header_txt)
                .setBackgroundResource(AppR.drawable.rounded_primary_background)


            requireView().findViewById<TextView>(R.id.english_header_Txt)
                .setTextColor(resources.getColor(AppR.color.dark))

            requireView().findViewById<TextView>(R.id.bangla_header_txt)
                .setTextColor(resources.getColor(IronSourceR.color.white))


        } else {
            requireView().findViewById<TextView>(R.id.english_header_Txt)
                .setBackgroundResource(AppR.drawable.rounded_primary_background)

            requireView().findViewById<TextView>(R.id.bangla_header_txt)
                .setBackgroundResource(AppR.drawable.rounded_grey_background)

            requireView().findViewById<TextView>(R.id.bangla_header_txt)
                .setTextColor(resources.getColor(AppR.color.dark))

            requireView().findViewById<TextView>(R.id.english_header_Txt)
                .setTextColor(resources.getColor(IronSourceR.color.white))

        }
        fromEnglish = !fromEnglish
    }

    /**
     * Runs only when CustomAdsClass.checkInternetVPNConnectionDailog returns true. Input of only
     * spaces counts as non-empty and is sent.
     */
    fun translateText(view: View) {
        if (CustomAdsClass.checkInternetVPNConnectionDailog(activity)) {
            val query = requireView().findViewById<EditText>(R.id.english_txt).text.toString()
            if (query.isNotEmpty()) {
                requestTranslation(query)

            } else
                MessageUtils.showMessage(context, view, getString(AppR.string.no_string));

            // Re-enables the favourite button on every call that passes the connection check, even
            // with empty input. After handleFavouriteClick disables it, a fresh translation can be
            // saved again.
            requireView().findViewById<CustomSquareLayout>(R.id.translater_ad_fav)!!.setEnabled(true);


        }
    }

    /**
     * Guarded to API 21+, where the speak overload taking a Bundle and an utterance id exists.
     * QUEUE_FLUSH drops anything still queued, so a second tap restarts speech with the new text.
     */
    fun speakText(speak: String) {
        Log.e("speak","=>$speak")
        if (Build.VERSION.SDK_INT >= 21) {
            // The translation is in the picked target language, or in English after a swap.
            textToSpeech?.setLanguage(Locale.forLanguageTag(if (fromEnglish) SelectLangaugeActivity.ToLang else "en"))
            textToSpeech?.speak(speak, TextToSpeech.QUEUE_FLUSH, null as Bundle?, "")
            Log.e("speak","IN=>$speak")

        }
    }

    /**
     * The progress bar shown here is hidden again by whichever callback runs. Nothing blocks a
     * second request while one is in flight.
     */
    fun requestTranslation(query: String) {

        requireView().findViewById<ProgressBar>(R.id.progressbar)!!.setVisibility(View.VISIBLE);
        var lang: String = if (fromEnglish) {
            SelectLangaugeActivity.ToLang
        } else {
            "en"

        }
        // Newlines become spaces, so "good\nmorning" is sent as "good morning" in one request.
        var jsontext = query.replace("\n", " ");
        HttpUrl.get(RetrofitClient.getBaseUrl())
        val call: Call<JsonElement> = RetrofitClient.getApiService().translate("auto",
            lang, jsontext)

        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so they may touch views directly.
        call.enqueue(object : Callback<JsonElement> {
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                Logger.log("response", "=" + t.message)
                // An answer that comes after the screen was left has no view to show it in.
                if (view == null) return
                requireView().findViewById<ProgressBar>(R.id.progressbar).setVisibility(View.GONE);
                Snackbar.make(
                    requireView(),
                    "Please Try Again",
                    Snackbar.LENGTH_LONG
                ).show();


            }

            // When the body is null, toString gives "null". JSONArray then throws inside
            // parseTranslation, which returns "", so the result field is shown empty.
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {

                Logger.log("response", "=" + response.body())
                if (view == null) return
                requireView().findViewById<ProgressBar>(R.id.progressbar).setVisibility(View.GONE);
                requireView().findViewById<EditText>(R.id.translated_txt).setVisibility(View.VISIBLE);
                requireView().findViewById<LinearLayout>(R.id.translated_ll).setVisibility(View.VISIBLE);
                requireView().findViewById<EditText>(R.id.translated_txt)
                    .setText(parseTranslation(response.body().toString()))

            }
        })
    }

    /**
     * Runs again on return from the language picker and refreshes both header names from its
     * static fields. The swap colours from toggleLanguageHeaders are not reapplied here.
     */
    override fun onResume() {
        requireView().findViewById<TextView>(R.id.english_header_Txt)
            .setText(SelectLangaugeActivity.FromLangName)
        requireView().findViewById<TextView>(R.id.bangla_header_txt)
            .setText(SelectLangaugeActivity.ToLangName)

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        try {
            // Passing this as the listener means onInit is called later, once the engine has bound
            // or failed.
            textToSpeech = TextToSpeech(activity, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The banner is loaded into the fbadsOnline container each time the view is created.
        allInOneAdsUtils = AllInOneAdsUtils(activity);
        allInOneAdsUtils.loadBannerAd(requireView().findViewById<FrameLayout>(R.id.fbadsOnline))


        requireView().findViewById<TextView>(R.id.bangla_header_txt)!!.setOnClickListener {
            handleToLangClick(it)
        };

        requireView().findViewById<TextView>(R.id.english_header_Txt)!!.setOnClickListener {
            handleFromLangClick(it)
        };

        // Tapping the result field reads it aloud through speakText.
        requireView().findViewById<EditText>(R.id.translated_txt)!!.setOnClickListener {
            handleSpeakClick(it)
        };


        requireView().findViewById<RelativeLayout>(R.id.transfer_lang)!!.setOnClickListener { handleSwapClick(it) }

        requireView().findViewById<RelativeLayout>(R.id.back_image)!!.setOnClickListener { handleBackClick(it) }

        requireView().findViewById<ImageView>(R.id.clear_img)!!.setOnClickListener { handleClearClick(it) }

        // Only onTextChanged does work. It hides the clear icon when the field becomes empty and
        // shows it otherwise, including after handleClearClick empties the field.
        requireView().findViewById<EditText>(R.id.english_txt).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 0) {
                    requireView().findViewById<ImageView>(R.id.clear_img).setVisibility(View.GONE)

                } else {
                    requireView().findViewById<ImageView>(R.id.clear_img)
                        .setVisibility(View.VISIBLE)


                }

            }


        })


        requireView().findViewById<CustomSquareLayout>(R.id.sq_translation)!!.setOnClickListener {
            handleSquareClick(it)
        }; // for translate


        requireView().findViewById<ImageView>(R.id.translated_txt_copy)!!.setOnClickListener {
            handleCopyClick(it)
        }; // copy text


        requireView().findViewById<ImageView>(R.id.translated_txt_share)!!.setOnClickListener {
            handleShareClick(it)
        }; // on Share


        // The root view is passed so MessageUtils has a view to anchor its message to.
        requireView().findViewById<CustomSquareLayout>(R.id.translater_ad_fav)!!.setOnClickListener {
            handleFavouriteClick(view,it)
        }; // for add to favourites


        requireView().findViewById<CustomSquareLayout>(R.id.trasnlator_share_sq)!!.setOnClickListener { handleShareTranslationClick(view,it) }

        requireView().findViewById<CustomSquareLayout>(R.id.translated_rate_sq)!!.setOnClickListener {
            handleRateClick(it)
        }; // for rate use

        requireView().findViewById<CustomSquareLayout>(R.id.translated_more_sq)!!.setOnClickListener {
            handleMoreClick(it)
        }; // for more apps


        // Sets the header names at creation; onResume sets them again from the same fields.
        requireView().findViewById<TextView>(R.id.english_header_Txt)
            .setText(SelectLangaugeActivity.FromLangName)
        requireView().findViewById<TextView>(R.id.bangla_header_txt)
            .setText(SelectLangaugeActivity.ToLangName)

    }


    /**
     * Releases the engine bound in onViewCreated. The field still holds the stopped instance until
     * the next onViewCreated replaces it.
     */
    override fun onDestroyView() {
        textToSpeech?.shutdown()
        super.onDestroyView()
    }

    /**
     * Sets Locale.US as the starting language and only logs when it is missing or unsupported.
     * speakText sets its own language before each utterance anyway.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = textToSpeech!!.setLanguage(Locale.US)

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }

        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    /**
     * Returns false when any step throws, including the DAO insert, so the caller can pick the
     * error message.
     */
    fun saveTranslationHistory(): Boolean {
        return try {
            // The id is the current time in milliseconds, so two saves in the same millisecond get
            // the same id.
            val serialId = System.currentTimeMillis().toString()
            val originalText =
                requireView().findViewById<EditText>(R.id.english_txt).text.toString()
            val translatedText =
                requireView().findViewById<EditText>(R.id.translated_txt).text?.toString()
            val entry =
                WordEntry(serialId, originalText, translatedText, "", originalText, "1")

            appInstance.getFavouriteDao().insertWord(entry)

            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Reads the element at [0][0][0] of the reply and returns it as text. For
     * [[["Hola","Hello"],["Mundo","World"]]] the result is "Hola", so only the first segment is
     * shown. Non-JSON input, or any level that is missing or not an array, throws and ends in "".
     */
    @SuppressLint("NewApi")
    fun parseTranslation(res: String): String {

        try {
            val jsonArray = JSONArray(res)
            Logger.log("res", "json0" + jsonArray)

            var ja: JSONArray = jsonArray.getJSONArray(0);
            Logger.log("res", "json1" + ja)

            var ja2: JSONArray = ja.getJSONArray(0);

            Logger.log("res", "json2" + ja2.get(0))

            return ja2.get(0).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * The window token comes from the focused view. With nothing focused the keyboard is left as
     * it is.
     */
    fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val w: View? = activity.getCurrentFocus()
        if (w != null) {
            inputManager.hideSoftInputFromWindow(w.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        }

    }

    /**
     * Reads the two values newInstance stored. A fragment created without arguments leaves both
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1Value = it.getString(PARAM1_KEY)
            param2Value = it.getString(PARAM2_KEY)
        }
    }

    /**
     * Clears the button's activated state before leaving, then goHome returns to the home
     * activity.
     */
    private fun handleBackClick(view: View) {
        requireView().findViewById<RelativeLayout>(R.id.back_image)!!.setActivated(false)
        goHome()
    }

    private fun handleClearClick(view: View) {
        requireView().findViewById<EditText>(R.id.english_txt).text.clear()
    }

    private fun handleSquareClick(view: View) {
        // The cast needs the host to be GujTransActivity; under any other host this click throws
        // ClassCastException.
        hideKeyboard(activity as GujTransActivity)
        translateText(view)
    }

    /**
     * Source and result are joined by a newline, e.g. "Hello" and "Hola" give "Hello\nHola".
     */
    private fun handleCopyClick(view: View) {
        val texttocopy =
            requireView().findViewById<EditText>(R.id.english_txt).text.toString() + "\n" + requireView().findViewById<EditText>(
                R.id.translated_txt
            ).text.toString()
        val clipboard: CommonUtils = CommonUtils(activity)
        clipboard.copyToClipboard(texttocopy)
    }

    private fun handleShareClick(view: View) {
        val texttocopy =
            requireView().findViewById<EditText>(R.id.english_txt).text.toString() + "\n" + requireView().findViewById<EditText>(
                R.id.translated_txt
            ).text.toString()
        val shareUtils = CommonUtils(activity)
        shareUtils.shareText(texttocopy)
    }

    /**
     * Saving needs both fields non-empty; if either is empty, control falls through to the
     * no_string message. On success the button is disabled so the same pair is not saved twice,
     * until translateText enables it again.
     */
    private fun handleFavouriteClick(rootView:View, view: View) {
        if (requireView().findViewById<EditText>(R.id.english_txt).text.toString().isNotEmpty()) {
            if (requireView().findViewById<EditText>(R.id.translated_txt).text.toString()
                    .isNotEmpty()
            ) {
                if (saveTranslationHistory()) {
                    MessageUtils.showMessage(context, rootView, getString(AppR.string.add_fav));

                    requireView().findViewById<CustomSquareLayout>(R.id.translater_ad_fav)!!
                        .setEnabled(false);

                } else {
                    MessageUtils.showMessage(context, rootView, getString(AppR.string.add_fav_error));
                }
                return
            }

        }

        MessageUtils.showMessage(context, rootView, getString(AppR.string.no_string))
    }

    /**
     * The extra "translate" = "to" tells the picker which side is being chosen. The pick is read
     * back in onResume.
     */
    private fun handleToLangClick(view: View) {
        startActivity(
            Intent(
                activity,
                SelectLangaugeActivity::class.java
            ).putExtra("translate", "to")
        )
    }

    private fun handleFromLangClick(view: View) {
        startActivity(
            Intent(
                activity,
                SelectLangaugeActivity::class.java
            ).putExtra("translate", "from")
        )

    }

    /**
     * Shares "source :: result \n"; for "Hello" and "Hola" that is "Hello :: Hola \n".
     */
    private fun handleShareTranslationClick(rootView:View, view: View) {
        if (requireView().findViewById<EditText>(R.id.english_txt).text.toString().isNotEmpty()) {
            if (requireView().findViewById<EditText>(R.id.translated_txt).text.toString()
                    .isNotEmpty()
            ) {
                val texttocopy =
                    requireView().findViewById<EditText>(R.id.english_txt).text.toString() + " :: " + requireView().findViewById<EditText>(
                        R.id.translated_txt
                    ).text.toString() + " \n"
                val shareUtils = CommonUtils(activity)
                shareUtils.shareText(texttocopy)

                return
            }

        }
        MessageUtils.showMessage(context, rootView, getString(AppR.string.no_string))

    }

    private fun handleRateClick(view: View) {
        val manager = CommonUtils(activity)
        manager.rateApp()
    }

    private fun handleMoreClick(view: View) {
        val moreUtils = CommonUtils(activity)
        moreUtils.moreApps()
    }

    private fun handleSpeakClick(view: View) {
        speakText(requireView().findViewById<EditText>(R.id.translated_txt).text.toString())
    }

    /**
     * Swapping changes only the target of later requests and the header colours; the text already
     * in either field stays.
     */
    private fun handleSwapClick(view: View) {
        toggleLanguageHeaders()
    }

    companion object {
        private const val PARAM1_KEY = "param1"
        private const val PARAM2_KEY = "param2"

        /**
         * Stores both strings under the keys that onCreate reads back.
         */
        fun newInstance(param1: String, param2: String): TranslatorFragment {
            val fragment = TranslatorFragment()
            val args = Bundle().apply {
                putString(PARAM1_KEY, param1)
                putString(PARAM2_KEY, param2)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
