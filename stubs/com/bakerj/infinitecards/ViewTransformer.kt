// Stand-in for the infinite card view library: transforms a card's view over a move (fraction 0 to 1), given
// the card's width and height and the deck places it moves from and to.
package com.bakerj.infinitecards

import android.view.View

interface ViewTransformer {
    fun transformToFront(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)
    fun transformToBack(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)
}
