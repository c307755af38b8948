// Stand-in for the IronSource mediation SDK's adapter settings.
package com.ironsource.adapters.supersonicads

class SupersonicConfig private constructor() {
    private var clientCallbacks = false

    fun setClientSideCallbacks(enabled: Boolean) {
        clientCallbacks = enabled
    }

    companion object {
        private val config = SupersonicConfig()
        fun getConfigObj() = config
    }
}
