// Stand-in for the infinite card view library (no registry serves it): only the members this app calls.
// It stacks the adapter's cards (the front one on top, the others smaller behind it); bringCardToFront(index)
// brings that card to the front, sends the cards ahead of it to the back of the deck, and runs the set
// transformers over the move with the set interpolator.
package com.bakerj.infinitecards

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.BaseAdapter
import android.widget.FrameLayout
import com.bakerj.infinitecards.transformer.BackTransformer
import com.bakerj.infinitecards.transformer.FrontTransformer
import com.bakerj.infinitecards.transformer.ZIndexBackTransformer

class InfiniteCardView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var deck = mutableListOf<CardItem>()
    private var animType = 0
    private var interpolator: Interpolator = LinearInterpolator()
    private var toFront: ViewTransformer = FrontTransformer()
    private var toBack: ViewTransformer = BackTransformer()
    private var zIndexToBack: CardTransformer = ZIndexBackTransformer()

    fun setAdapter(adapter: BaseAdapter) {
        removeAllViews()
        deck = MutableList(adapter.count) { CardItem(adapter.getView(it, null, this), it) }
        deck.asReversed().forEach { addView(it.view) }
        rest()
    }

    fun setAnimType(type: Int) {
        animType = type
    }

    fun setAnimInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun setTransformerToFront(transformer: ViewTransformer) {
        toFront = transformer
    }

    fun setTransformerToBack(transformer: ViewTransformer) {
        toBack = transformer
    }

    fun setZIndexTransformerToBack(transformer: CardTransformer) {
        zIndexToBack = transformer
    }

    /** Brings the card of adapter position [index] to the front. */
    fun bringCardToFront(index: Int) {
        val from = deck.indexOfFirst { it.position == index }
        if (from <= 0) return
        val moving = deck.take(from)
        deck = (deck.drop(from) + moving).toMutableList()
        val front = deck[0]
        deck.asReversed().forEach { it.view.bringToFront() }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = if (animType == 0) 300L else 500L
            interpolator = this@InfiniteCardView.interpolator
            addUpdateListener {
                val fraction = it.animatedValue as Float
                toFront.transformToFront(front.view, fraction, front.view.width, front.view.height, from, 0)
                moving.forEach { card ->
                    val to = deck.indexOf(card)
                    toBack.transformToBack(card.view, fraction, card.view.width, card.view.height, deck.size - 1 - to, to)
                    zIndexToBack.transformToBack(card, fraction, card.view.width, card.view.height, deck.size - 1 - to, to)
                    card.view.translationZ = card.zIndex
                }
            }
            doOnEnd { rest() }
            start()
        }
    }

    /** Lays the deck out at rest: each card behind the front one a little smaller and lower. */
    private fun rest() {
        deck.forEachIndexed { place, card ->
            val scale = 1f - 0.05f * place.coerceAtMost(4)
            card.view.apply {
                scaleX = scale
                scaleY = scale
                rotationX = 0f
                translationY = 24f * place.coerceAtMost(4)
                translationZ = 0f
            }
        }
    }

    private fun ValueAnimator.doOnEnd(action: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) = action()
    })
}
