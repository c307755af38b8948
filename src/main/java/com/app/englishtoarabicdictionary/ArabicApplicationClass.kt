/*
 * Holds process-wide state. The word database is built lazily on first access and shared by every
 * caller, getFavouriteDao included. onCreate stores the instance for getInstance and creates the
 * AppOpenManager.
 */
package com.app.englishtoarabicdictionary

import android.app.Application
import com.app.englishtoarabicdictionary.ara_utils.AppOpenManager
import com.app.englishtoarabicdictionary.ara_utils.WordDatabase

class ArabicApplicationClass : Application() {
    val wordDatabase by lazy { WordDatabase(this) }
    lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()
        instance = this
        appOpenManager = AppOpenManager(this)
    }

    fun getFavouriteDao() = wordDatabase

    companion object {
        private lateinit var instance: ArabicApplicationClass
        /**
         * Throws UninitializedPropertyAccessException before onCreate has run.
         */
        fun getInstance() = instance
    }
}
