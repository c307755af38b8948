/*
 * Shows a short Snackbar, which finds its parent from the given view; show simply calls
 * showMessage.
 */
package com.app.englishtoarabicdictionary.ara_utils

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

object MessageUtils {
    fun showMessage(context: Context?, view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    fun show(context: Context?, view: View, text: String) = showMessage(context, view, text)
}
