// Stand-in for Google Mobile Ads' ad activity: shows the full-screen ad being shown; a tap or back closes it,
// which dismisses the ad.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

class AdActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setOnClickListener { finish() }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        showing?.fullScreenContentCallback?.onAdDismissedFullScreenContent()
        showing = null
    }

    companion object {
        internal var showing: FullScreenAd? = null
    }
}
