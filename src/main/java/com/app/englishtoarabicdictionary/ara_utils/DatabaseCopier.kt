/*
 * Copies a bundled asset into place as the database file after creating the directory. An existing
 * file is overwritten, and a missing asset or a failed write throws IOException.
 */
package com.app.englishtoarabicdictionary.ara_utils

import android.content.Context
import config.AppConfig
import java.io.File

object DatabaseCopier {
    /** Copies the asset database [assetName] into [directoryPath] as AppConfig.databaseName. */
    fun copyDatabase(context: Context, assetName: String, directoryPath: String) {
        val directory = File(directoryPath)
        directory.mkdirs()
        context.assets.open(assetName).use { input ->
            File(directory, AppConfig.databaseName).outputStream().use { input.copyTo(it) }
        }
    }
}
