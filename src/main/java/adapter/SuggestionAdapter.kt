/*
 * Shows words as tappable chips. Each row is inflated from item_chip and cast straight to
 * TextView, so that layout's root has to be a TextView or creation throws ClassCastException. Each
 * bind sets the text and a listener that passes on the word and the position it was bound at.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.translate.englishtoarabicdictionary.R

/** Word chips; a tap hands the word and its position to [onClick]. */
class SuggestionAdapter(
    private val words: List<String>,
    private val context: Context,
    private val onClick: (String, Int) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.Holder>() {

    class Holder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.chip.text = words[position]
        holder.chip.setOnClickListener { onClick(words[position], position) }
    }

    override fun getItemCount() = words.size
}
