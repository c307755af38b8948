// Stand-in for the infinite card view library: one card of the deck, its view, its adapter position and
// `b`, the z-index that the z-index transformers set during a move.
package com.bakerj.infinitecards

import android.view.View

class b_2(val view: View, val position: Int) {
    var b = 0f
}
