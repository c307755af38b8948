// Stand-in for the infinite card view library: sets a card's z-index over a move.
package com.bakerj.infinitecards

interface CardTransformer {
    fun transformToFront(card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)
    fun transformToBack(card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)
}
