// Stand-in for the infinite card view library's default transformers.
package com.bakerj.infinitecards.transformer

import android.view.View
import com.bakerj.infinitecards.CardItem
import com.bakerj.infinitecards.CardTransformer
import com.bakerj.infinitecards.ViewTransformer

/** The card grows from its place in the deck to full size. */
class FrontTransformer : ViewTransformer {
    override fun transformToFront(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        val scale = 1f - 0.05f * fromPosition.coerceAtMost(4) * (1 - fraction)
        view.scaleX = scale
        view.scaleY = scale
        view.translationY = 24f * fromPosition.coerceAtMost(4) * (1 - fraction)
    }

    override fun transformToBack(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {}
}

/** The card slides down and out, then settles behind the deck. */
class BackTransformer : ViewTransformer {
    override fun transformToFront(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {}

    override fun transformToBack(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        view.translationY = cardHeight * (if (fraction < 0.5f) fraction else 1 - fraction)
    }
}

/** The card stays above the deck for the first half of the move, then goes below it. */
class ZIndexBackTransformer : CardTransformer {
    override fun transformToFront(card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {}

    override fun transformToBack(card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        card.zIndex = if (fraction < 0.5f) 1f else -1f
    }
}
