/*
 * Starts each action as an intent from the context it was built with, which needs to be an
 * Activity since no FLAG_ACTIVITY_NEW_TASK is added. Store actions try a market: link first and
 * fall back to the store's web page when no app handles it. Sharing and feedback go through a
 * system chooser.
 */
package com.app.englishtoarabicdictionary.ara_utils

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.translate.englishtoarabicdictionary.R

/** Store, share, clipboard and feedback actions. */
class ShareHelper(private val context: Context) {
    /** Opens [query] in the store app, else on the store's site under [webPath]. */
    private fun openStore(query: String, webPath: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$query")))
        } catch (e: ActivityNotFoundException) {
            // For rateApp the web form joins STORE, "/apps/" and the same query as the market:
            // link.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$STORE/$webPath$query")))
        }
    }

    fun rateApp() = openStore("details?id=${context.packageName}", "apps/")

    /**
     * The app name is URI-encoded so spaces and symbols survive in the search query.
     */
    fun moreApps() = openStore("search?q=pub:${Uri.encode(context.getString(R.string.app_name))}", "")

    fun copyText(text: String?, view: View?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        // Replaces any existing clip; the message shows only when a view is given to anchor it.
        if (view != null) MessageUtils.showMessage(context, view, "Copied")
    }

    fun shareText(text: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, "Share via"))
    }

    fun sendFeedback() {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getString(R.string.app_name))
        context.startActivity(Intent.createChooser(mail, "Send feedback"))
    }

    companion object {
        private const val STORE = "https://play.google.com/store"

        fun getAppLink(context: Context) = "$STORE/apps/details?id=${context.packageName}"
    }
}
