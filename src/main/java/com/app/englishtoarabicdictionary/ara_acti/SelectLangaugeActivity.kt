/*
 * Lets the user pick a language from language_names, stores the choice in the static fields, then
 * closes. A tap's position indexes both language_names and language_codes, so the two arrays must
 * list the same languages in the same order.
 */
package com.app.englishtoarabicdictionary.ara_acti

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.translate.englishtoarabicdictionary.R

/** Picks the translator's source ("translate" = "from") or target language. */
class SelectLangaugeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)
        val names = resources.getStringArray(R.array.language_names)
        val codes = resources.getStringArray(R.array.language_codes)
        findViewById<ListView>(R.id.language_list).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, names)
            setOnItemClickListener { _, _, position, _ ->
                if (intent.getStringExtra("translate") == "from") {
                    FromLang = codes[position]
                    FromLangName = names[position]
                } else {
                    ToLang = codes[position]
                    ToLangName = names[position]
                }
                finish()
            }
        }
    }

    companion object {
        /**
         * These are static, so the choice lasts for the process and reverts to these defaults when
         * it restarts.
         */
        var FromLang = "en"
        var FromLangName = "English"
        var ToLang = "ar"
        var ToLangName = "Arabic"
    }
}
