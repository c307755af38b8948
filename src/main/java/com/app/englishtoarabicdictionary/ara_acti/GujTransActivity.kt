package com.app.englishtoarabicdictionary.ara_acti

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.translate.TranslatorFragment
import com.translate.englishtoarabicdictionary.R

class GujTransActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans)
        val fragment = TranslatorFragment.newInstance("", "");
        // Hosts TranslatorFragment with empty arguments; on a recreation the restored one stays and
        // no second one is added.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.fragmentholder, fragment).commit()
    }
}
