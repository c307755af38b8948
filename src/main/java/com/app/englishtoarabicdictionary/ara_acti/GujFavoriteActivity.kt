/*
 * Hosts a FavoriteFragment, built with two empty arguments, in the frameholder container using the
 * open transition.
 */
package com.app.englishtoarabicdictionary.ara_acti

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import app.translate.FavoriteFragment
import com.translate.englishtoarabicdictionary.R

class GujFavoriteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ban_favorite)


        val fragment = FavoriteFragment.newInstance("", "")
        // replace runs on every onCreate, recreation included, so any restored fragment is swapped
        // for a new one.
        supportFragmentManager.beginTransaction().replace(R.id.frameholder, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }
}
