/*
 * Displays a native ad handed over through the static nativeAd field, which the caller must set
 * before starting this screen. onCreate shows its headline and body, or finishes at once if none
 * is set. onDestroy destroys the ad and clears the field, so a later launch finds nothing and
 * closes.
 */
package com.app.englishtoarabicdictionary.ara_acti

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.translate.englishtoarabicdictionary.R

/** Shows the held native ad full screen; closing it lets the ad go. */
class FullScreenHolderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_holder)
        val ad = nativeAd ?: return finish()
        findViewById<TextView>(R.id.item_word).text = ad.headline
        findViewById<TextView>(R.id.item_meaning).text = ad.body
        findViewById<TextView>(R.id.close_ad).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        super.onDestroy()
    }

    companion object {
        var nativeAd: NativeAd? = null
    }
}
