// Stand-in for Google Mobile Ads: a full-screen ad shows in AdActivity, on top of what the app shows.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Intent

abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        AdActivity.showing = this
        activity.startActivity(Intent(activity, AdActivity::class.java))
        fullScreenContentCallback?.onAdShowedFullScreenContent()
    }
}
