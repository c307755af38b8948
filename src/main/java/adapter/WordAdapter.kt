/*
 * Lists WordEntry rows, word over meaning, in item_word rows. The holder finds its two text views
 * once per inflated row. Each bind sets both texts and replaces the row's click listener, so a
 * recycled row opens the entry it now shows, through GujDetailActivity with the word in the
 * "selectedword" extra.
 */
package adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.englishtoarabicdictionary.ara_acti.GujDetailActivity
import com.translate.englishtoarabicdictionary.R
import model.WordEntry

/** Words with their meanings; a tap opens the word's detail. */
class WordAdapter(private val words: List<WordEntry>, private val context: Context) :
    RecyclerView.Adapter<WordAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val word: TextView = view.findViewById(R.id.item_word)
        val meaning: TextView = view.findViewById(R.id.item_meaning)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_word, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = words[position]
        holder.word.text = entry.word
        holder.meaning.text = entry.meaning
        holder.itemView.setOnClickListener {
            // The extra carries the English word, not the row id; a null word is put in as a null
            // extra.
            context.startActivity(Intent(context, GujDetailActivity::class.java).putExtra("selectedword", entry.word))
        }
    }

    override fun getItemCount() = words.size
}
