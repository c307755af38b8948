/*
 * Supplies one card view per WordEntry, using the position itself as the item id. getView reuses
 * the recycled convertView when one is passed and inflates item_card only otherwise, then
 * overwrites the card's word and meaning text.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.translate.englishtoarabicdictionary.R
import model.WordEntry

/** One flash card a word: the word and its meaning. */
class SwipeCardsAdapter(private val words: List<WordEntry>) : BaseAdapter() {
    override fun getCount() = words.size

    override fun getItem(position: Int) = words[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val card = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
        card.findViewById<TextView>(R.id.item_word).text = words[position].word
        card.findViewById<TextView>(R.id.item_meaning).text = words[position].meaning
        return card
    }
}
