/*
 * Shows a list of SentenceEntry rows in a RecyclerView using the item_word row layout. Each holder
 * looks up its two text views once, and each bind copies the entry's English text and sentence
 * into them by position.
 */
package adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.translate.englishtoarabicdictionary.R
import model.SentenceEntry

/** Each English sentence over its Arabic sentence. */
class SentenceAdapter(private val sentences: List<SentenceEntry>, private val activity: Activity) :
    RecyclerView.Adapter<SentenceAdapter.Holder>() {

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val english: TextView = view.findViewById(R.id.item_word)
        val sentence: TextView = view.findViewById(R.id.item_meaning)
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(activity.layoutInflater.inflate(R.layout.item_word, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.english.text = sentences[position].english
        holder.sentence.text = sentences[position].sentence
    }

    override fun getItemCount() = sentences.size
}
