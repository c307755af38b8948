/*
 * Another route to MessageUtils' short Snackbar.
 */
package com.app.englishtoarabicdictionary.ara_utils

import android.content.Context
import android.view.View

object UiUtils {
    fun showSnackbar(context: Context?, view: View, text: String) = MessageUtils.showMessage(context, view, text)
}
