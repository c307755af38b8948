// Stand-in for the infinite card view library: one card of the deck, its view, its adapter position and
// zIndex, which the z-index transformers set during a move.
package com.bakerj.infinitecards

import android.view.View

class CardItem(val view: View, val position: Int) {
    var zIndex = 0f
}
