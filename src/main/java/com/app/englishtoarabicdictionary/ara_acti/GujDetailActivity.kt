/*
 * Shows the details of one word, passed in the launching Intent under "selectedword", by hosting a
 * DetailFragment in the fragmentholder container. The activity also owns a TextToSpeech engine set
 * to US English. It creates the engine in onCreate with itself as the init listener. onPause only
 * stops speech, while onDestroy stops it and shuts the engine down. Back press starts
 * GujHomeActivity with FLAG_ACTIVITY_CLEAR_TOP and shuts the engine down without calling super.
 */
package com.app.englishtoarabicdictionary.ara_acti

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.translate.DetailFragment
import com.translate.englishtoarabicdictionary.R
import java.util.Locale

class GujDetailActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    lateinit var tts: TextToSpeech
    override fun onBackPressed() {
        val intent = Intent(applicationContext, GujHomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent)
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans);
        // The engine starts asynchronously and reports to onInit later, so the language is set
        // there, not here.
        tts = TextToSpeech(this, this);

        // The cast throws if the Intent carries no "selectedword" extra.
        val word = intent.getStringExtra("selectedword") as String

        val fragment = DetailFragment.newInstance(word, "")
        supportFragmentManager.beginTransaction().replace(R.id.fragmentholder, fragment).commit()
    }

    override fun onDestroy() {
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()
        super.onDestroy()
    }

    public override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts.setLanguage(Locale.US)
            // Missing data or an unsupported language is only logged, with no fallback locale.
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    override fun onPause() {
        // Only stops speech: the engine is released in onDestroy, so it still speaks after a resume.
        if (tts.isSpeaking) {
            tts.stop()
        }
        super.onPause()
    }
}
