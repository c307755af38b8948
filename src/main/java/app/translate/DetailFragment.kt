/*
 * Shows one dictionary entry and speaks its word on a tap. newInstance stores the word under
 * WORD_KEY; onViewCreated reads it back, fetches the entry from the application's wordDatabase
 * with findWordById and fills the two text views. The tap handler casts the host to
 * GujDetailActivity to reach its tts, so any other host makes that cast throw. QUEUE_FLUSH drops
 * speech still queued, so a new tap starts over.
 */
package app.translate

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.englishtoarabicdictionary.ArabicApplicationClass
import com.app.englishtoarabicdictionary.ara_acti.GujDetailActivity
import com.translate.englishtoarabicdictionary.R

/** One word and its meaning; a tap speaks the word. */
class DetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireActivity().application as ArabicApplicationClass
        // requireArguments and !! throw when the fragment was not built through newInstance.
        val entry = app.wordDatabase.findWordById(requireArguments().getString(WORD_KEY)!!)
        view.findViewById<TextView>(R.id.item_word).text = entry.word
        view.findViewById<TextView>(R.id.item_meaning).text = entry.meaning
        view.setOnClickListener {
            (activity as GujDetailActivity).tts.speak(entry.word, TextToSpeech.QUEUE_FLUSH, null, "")
        }
    }

    companion object {
        private const val WORD_KEY = "word"
        private const val PARAM2_KEY = "param2"

        fun newInstance(word: String, param2: String) = DetailFragment().apply {
            arguments = Bundle().apply {
                putString(WORD_KEY, word)
                putString(PARAM2_KEY, param2)
            }
        }
    }
}
