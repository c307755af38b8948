/*
 * Shows a deck of random words from the app's word database on an InfiniteCardView, with buttons
 * to step through, reload and go back. Like and dislike share cardIndex and wrap it within the
 * adapter count. Like restyles the view with the flip style before moving forward, and dislike
 * uses the stack style before moving back. Both then call bringCardToFront. The two nested
 * transformers supply the stack style's back-move scaling, lift and z-order. The "selection"
 * Intent extra picks the word set that loadWords reads.
 */
package com.app.englishtoarabicdictionary.ara_acti

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.app.englishtoarabicdictionary.ArabicApplicationClass
import com.app.englishtoarabicdictionary.ara_utils.AllInOneAdsUtils
import com.app.spanishdictionary.R
import com.bakerj.infinitecards.CardItem
import com.bakerj.infinitecards.CardTransformer
import com.bakerj.infinitecards.InfiniteCardView
import com.bakerj.infinitecards.ViewTransformer
import com.bakerj.infinitecards.transformer.BackTransformer
import com.bakerj.infinitecards.transformer.FrontTransformer
import com.bakerj.infinitecards.transformer.ZIndexBackTransformer
import model.WordEntry
import logging.Logger
import adapter.SwipeCardsAdapter

class GujLearnWordsActivity : AppCompatActivity() {

    /**
     * The like and dislike handlers keep this within 0 to swipeCards.count - 1.
     */
    private var cardIndex = 0
    /**
     * Assigned by loadWords, which onCreate runs before any button handler can read it.
     */
    lateinit var swipeCards: SwipeCardsAdapter
    /**
     * Anim type 0 with linear timing and the library's default transformers; applied before every
     * forward move.
     */
    private fun applyFlipStyle() {
        val card = findViewById<InfiniteCardView>(R.id.infinitecard)
        card.isClickable = true
        card.setAnimType(0)
        card.setAnimInterpolator(LinearInterpolator())
        card.setTransformerToFront(FrontTransformer())
        card.setTransformerToBack(BackTransformer())
        card.setZIndexTransformerToBack(ZIndexBackTransformer())

    }

    /**
     * Anim type 1 with an overshoot interpolator; back moves use the nested StackTransformer and
     * ZIndexTransformer. Applied before every backward move.
     */
    private fun applyStackStyle() {
        val card = findViewById<InfiniteCardView>(R.id.infinitecard)
        card.isClickable = true
        card.setAnimType(1)
        card.setAnimInterpolator(OvershootInterpolator(-18f))
        card.setTransformerToFront(FrontTransformer())
        card.setTransformerToBack(StackTransformer())
        card.setZIndexTransformerToBack(ZIndexTransformer())
    }

    fun Context.getArabicApp(): ArabicApplicationClass {
        // Throws ClassCastException if the app's Application object is not an
        // ArabicApplicationClass.
        return applicationContext as ArabicApplicationClass
    }

    /**
     * Each call builds a new adapter, so reload replaces every card while cardIndex keeps its
     * value. "true" reads getRandomWords; any other selection reads getRandomGerWords.
     */
    fun loadWords(selection: String): ArrayList<WordEntry> {
        val wordDb = getArabicApp().wordDatabase
        // A single random word is read apart from the deck; prepare() runs before its explanation
        // is read.
        val word = wordDb.getRandomWord()

        word.prepare()
        var fullDesc = word.explanation

        if (fullDesc != null) {
            // Both markers become line breaks, e.g. "a[s]b[/]" becomes "a\nb\n".
            fullDesc = fullDesc.replace("[s]", "\n")
            fullDesc = fullDesc.replace("[/]", "\n")
        }
        val randomWords = if (selection == "true") {
            wordDb.getRandomWords()
        } else {
            wordDb.getRandomGerWords()
        }
        swipeCards = SwipeCardsAdapter(randomWords)
        findViewById<InfiniteCardView>(R.id.infinitecard).setAdapter(swipeCards)
        Logger.info("explanation", "=>" + word.explanation!!.split("\u0002")[0] + " :: " + word.explanation)
        return randomWords
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.translate.englishtoarabicdictionary.R.layout.activity_learn_words)
        val selectin = intent.getStringExtra("selection")
        Logger.debug("selection", "::" + selectin)
        // The !! throws if the launching Intent has no "selection" extra.
        loadWords(selectin!!);
        findViewById<ImageView>(R.id.like_btn).setOnClickListener {
            applyFlipStyle()
            cardIndex++;
            // Example: with 5 cards and cardIndex 4, the increment gives 5, which is not below the
            // count, so it wraps to 0.
            if (swipeCards.count <= cardIndex) {
                cardIndex = 0
            }
            findViewById<InfiniteCardView>(R.id.infinitecard).bringCardToFront(cardIndex)
            Logger.debug("counter", "::" + cardIndex)
        }
        findViewById<ImageView>(R.id.dislike_btn).setOnClickListener {
            applyStackStyle()
            if (cardIndex <= 0) {
                // Example: with 5 cards at index 0, moving back wraps to 4.
                cardIndex = swipeCards.count - 1
            } else {
                cardIndex--;
            }
            findViewById<InfiniteCardView>(R.id.infinitecard).bringCardToFront(cardIndex)
            Logger.debug("counter", "::" + cardIndex)
        }
        findViewById<ImageView>(R.id.reload_btn).setOnClickListener {
            // Reload reuses the selection read at creation, so the deck stays in the same word
            // set.
            loadWords(selectin);
        }
        findViewById<RelativeLayout>(R.id.back_image).setOnClickListener {
            onBackPressed()
        }

        // The banner is loaded into fbads_banner after the deck and all listeners are set up.
        val allIne = AllInOneAdsUtils(this)
        allIne.loadBannerAd(findViewById(R.id.fbads_banner))
    }

    /**
     * applyStackStyle installs this class only as the to-back transformer; front moves there use
     * FrontTransformer.
     */
    class StackTransformer : ViewTransformer {
        // Scales the card between its start and end stack positions and flips it halfway.
        override fun transformToFront(
            view: View, fraction: Float, cardWidth: Int, cardHeight: Int,
            fromPosition: Int, toPosition: Int
        ) {
            // Example with fromPosition 2 and toPosition 1: scale is 0.6 at fraction 0 and 0.7 at
            // fraction 1.
            val scale =
                0.8f - fromPosition * 0.1f + 0.1f * fraction * (fromPosition - toPosition)
            view.scaleX = scale
            view.scaleY = scale
            // The card turns on its X axis up to 90 degrees at the halfway point and back to 0,
            // e.g. fraction 0.25 gives 45.
            if (fraction < 0.5) {
                view.rotationX = (180 * fraction)
            } else {
                view.rotationX = (180 * (1 - fraction))
            }
        }

        // Shifts the card up by the height lost to scaling plus a width-based step per position.
        override fun transformToBack(
            view: View, fraction: Float, cardWidth: Int, cardHeight: Int,
            fromPosition: Int, toPosition: Int
        ) {
            // Same scale formula as transformToFront, so the size changes the same way in both
            // directions.
            val scale =
                0.8f - fromPosition * 0.1f + 0.1f * fraction * (fromPosition - toPosition)
            // Example: width 200, fromPosition 2, toPosition 1 gives a step of 8 at fraction 0 and
            // 4 at fraction 1.
            val step = cardWidth * (fromPosition.toFloat() * 0.02f - fraction * 0.02f * (fromPosition - toPosition))
            // Example: card height 100 and scale 0.6 give -100 * 0.2 * 0.5 = -10, minus step.
            view.translationY = -cardHeight * (0.8f - scale) * 0.5f - step
        }
    }

    /**
     * Front moves change nothing; back moves set zIndex from fromPosition before 40% of the move,
     * then from toPosition.
     */
    class ZIndexTransformer : CardTransformer {
        override fun transformToFront(
            card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int,
            fromPosition: Int, toPosition: Int
        ) {
        }

        override fun transformToBack(
            card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int,
            fromPosition: Int, toPosition: Int
        ) {
            if (fraction < 0.4f) {
                // Example: fromPosition 3 gives 1.03.
                card.zIndex = (1f + fromPosition * 0.01f)
            } else {
                // Example: toPosition 0 gives 1.0, below the 1.03 a card at position 3 had before
                // the switch.
                card.zIndex = (1f + toPosition * 0.01f)
            }
        }
    }
}
