package config

object AppConfig {
    /** The database file the app opens. */
    const val databaseName = "arabic_dictionary.db"

    /** The prebuilt database in assets that is copied into place on first launch. */
    const val sourceDatabaseName = "arabic_dictionary.db"
}
