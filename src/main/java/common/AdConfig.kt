package common

/** The ad units in force, filled by CustomAdsClass from the app's ad settings. "0" switches a unit off. */
object AdConfig {
    const val INTERSTITIAL_KEY = "interstitial"
    const val NATIVE_KEY = "native"
    const val APP_OPEN_KEY = "app_open"
    const val BANNER_KEY = "banner"
    const val REWARDED_KEY = "rewarded"

    private val values = mutableMapOf<String, String>()

    fun getValue(key: String) = values[key] ?: "0"

    fun setValue(key: String, value: String) {
        values[key] = value
    }
}
