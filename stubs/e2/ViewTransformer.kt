// Stand-in for the infinite card view library: transforms a card's view over a move (fraction 0 to 1), given
// the card height, its adapter position, and the deck places it moves from and to.
package e2

import android.view.View

interface ViewTransformer {
    fun transformToFront(view: View, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int)
    fun transformToBack(view: View, fraction: Float, implAlpha: Int, position: Int, mMinCardScale: Int, mScaleStep: Int)
}
