// Stand-in for the infinite card view library's default transformers.
package f2

import android.view.View
import com.bakerj.infinitecards.b_2
import e2.CardTransformer
import e2.ViewTransformer

/** The card grows from its place in the deck to full size. */
class FrontTransformer : ViewTransformer {
    override fun transformToFront(view: View, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int) {
        val scale = 1f - 0.05f * mMinCardScale.coerceAtMost(4) * (1 - fraction)
        view.scaleX = scale
        view.scaleY = scale
        view.translationY = 24f * mMinCardScale.coerceAtMost(4) * (1 - fraction)
    }

    override fun transformToBack(view: View, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int) {}
}

/** The card slides down and out, then settles behind the deck. */
class BackTransformer : ViewTransformer {
    override fun transformToFront(view: View, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int) {}

    override fun transformToBack(view: View, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int) {
        view.translationY = implAlpha * (if (fraction < 0.5f) fraction else 1 - fraction)
    }
}

/** The card stays above the deck for the first half of the move, then goes below it. */
class ZIndexBackTransformer : CardTransformer {
    override fun transformToFront(card: b_2, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int) {}

    override fun transformToBack(card: b_2, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int) {
        card.b = if (fraction < 0.5f) 1f else -1f
    }
}
