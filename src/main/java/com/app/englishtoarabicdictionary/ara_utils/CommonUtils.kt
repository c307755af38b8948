/*
 * A null activity makes construction throw, since the helper needs it. Copying anchors the
 * "Copied" snackbar on the activity's content view.
 */
package com.app.englishtoarabicdictionary.ara_utils

import android.app.Activity

/** The translator's share, rate and clipboard actions, through ShareHelper. */
class CommonUtils(private val activity: Activity?) {
    private val helper = ShareHelper(activity!!)

    fun copyToClipboard(text: String) = helper.copyText(text, activity?.findViewById(android.R.id.content))

    fun shareText(text: String) = helper.shareText(text)

    fun rateApp() = helper.rateApp()

    fun moreApps() = helper.moreApps()
}
