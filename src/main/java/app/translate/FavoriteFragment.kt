/*
 * Lists the favourite words in a vertical RecyclerView. Once the view exists, it asks the
 * application's wordDatabase for getFavoriteWords and hands the result to WordAdapter, whose rows
 * open the detail screen on a tap. The list is fetched each time the fragment's view is created.
 */
package app.translate

import adapter.WordAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.englishtoarabicdictionary.ArabicApplicationClass
import com.translate.englishtoarabicdictionary.R

/** The favourite words. */
class FavoriteFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_favorite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireActivity().application as ArabicApplicationClass
        view.findViewById<RecyclerView>(R.id.favorite_list).apply {
            layoutManager = LinearLayoutManager(context)
            // An Activity context lets WordAdapter's startActivity run without
            // FLAG_ACTIVITY_NEW_TASK.
            adapter = WordAdapter(app.wordDatabase.getFavoriteWords(), requireActivity())
        }
    }

    companion object {
        fun newInstance(param1: String, param2: String) = FavoriteFragment().apply {
            arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
            }
        }
    }
}
