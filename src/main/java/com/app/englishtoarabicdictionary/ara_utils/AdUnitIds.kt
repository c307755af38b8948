package com.app.englishtoarabicdictionary.ara_utils

/** The app's fixed ad units, used when AllInOneAdsUtils.isEnabled and as the settings' defaults. */
object AdUnitIds {
    const val INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID"
    const val NATIVE = "YOUR_ADMOB_NATIVE_ID"
    const val BANNER = "YOUR_ADMOB_BANNER_ID"
    const val APP_OPEN = "YOUR_ADMOB_APP_OPEN_ID"
    const val REWARDED = "YOUR_ADMOB_REWARDED_ID"
}
