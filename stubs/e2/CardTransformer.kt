// Stand-in for the infinite card view library: sets a card's z-index over a move.
package e2

import com.bakerj.infinitecards.b_2

interface CardTransformer {
    fun transformToFront(card: b_2, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int)
    fun transformToBack(card: b_2, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int)
}
