/*
 * Reads and updates an SQLite database of word and sentence tables through SQLiteOpenHelper, and
 * turns rows into WordEntry and SentenceEntry lists. copyDatabaseIfMissing, usually through
 * ensureDatabase, must run before the first query. Every query method opens writableDatabase,
 * which would create an empty file at the target path, and onCreate adds no tables. Each read runs
 * rawQuery, walks the cursor from moveToFirst, maps columns by position and closes the cursor in
 * finally. Word rows pass columns 0 to 3 in order to WordEntry, then column 5 before column 4 as
 * its last two arguments.
 */
package com.app.englishtoarabicdictionary.ara_utils

import logging.Logger
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import model.SentenceEntry
import model.WordEntry
import config.AppConfig
import java.io.File
import java.util.ArrayList

/**
 * The helper opens DATABASE_NAME at DATABASE_VERSION, and the context is kept for path lookup and
 * for deleting the file in onUpgrade.
 */
class WordDatabase(private val context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * Raising this makes the helper call onUpgrade when it opens an existing file stamped with
         * a lower version.
         */
        private const val DATABASE_VERSION = 1
        /**
         * The helper, getDatabasePath and deleteDatabase all use this one name, so the file that
         * is copied, opened and deleted is the same path.
         */
        private val DATABASE_NAME = AppConfig.databaseName

        private const val GER_WORDS_TABLE = "gerWords"
        private const val ENG_WORDS_TABLE = "engWords"
        private const val SENTENCE_LIST_TABLE = "sentenseList"
        /**
         * Holds the same string as SENTENCE_LIST_TABLE, and every sentence query here uses this
         * constant.
         */
        private const val SENTENCE_TABLE = "sentenseList"

        /**
         * Used as a column name in the WHERE clauses of findWordById and findWordsByPrefix.
         */
        private const val ENGLISH_COLUMN = "engWords"
        private const val FAVORITE_COLUMN = "isFav"
    }

    /**
     * Left empty because the tables come from the copied file. For a file whose version is 0, the
     * helper calls this and then stamps it with DATABASE_VERSION.
     */
    override fun onCreate(db: SQLiteDatabase) {
    }

    /**
     * Returns up to 6 distinct rows in random order, or fewer if the table has fewer. Each row
     * supplies only columns 0 to 2, and the last three WordEntry arguments are always the fixed
     * literals shown.
     */
    fun getRandomGerWords(): ArrayList<WordEntry> {
        val query = "SELECT * FROM $GER_WORDS_TABLE ORDER BY RANDOM() LIMIT 6"
        val db = this.writableDatabase
        var cursor: Cursor? = null
        val searchResult = ArrayList<WordEntry>()
        try {
            cursor = db.rawQuery(query, arrayOf())
            // Reading count executes the query, so a table with zero rows leaves the list empty.
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    if (cursor.moveToFirst()) {
                        do {
                            Logger.info("data", "::" + cursor.getString(0) + " ITEMS"
                            )
                            searchResult.add(
                                WordEntry(
                                    cursor.getString(0),
                                    cursor.getString(1),
                                    cursor.getString(2),
                                    "",
                                    "0","isspeak"
                                )
                            )
                        } while (cursor.moveToNext())
                    }

                }
            }
        } finally {
            try {
                // The cursor is null only if rawQuery threw. The resulting NullPointerException is
                // caught here, so the exception from rawQuery is the one that propagates.
                cursor!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return searchResult
    }

    /**
     * Returns up to 10 distinct random rows, with all six columns mapped as described for word
     * rows.
     */
    fun getRandomWords(): ArrayList<WordEntry> {
        val query = "SELECT * FROM $ENG_WORDS_TABLE ORDER BY RANDOM() LIMIT 10"
        val db = this.writableDatabase
        var cursor: Cursor? = null
        val searchResult = ArrayList<WordEntry>()
        try {
            cursor = db.rawQuery(query, arrayOf())
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    if (cursor.moveToFirst()) {
                        do {
                            val id = cursor.getString(0)
                            val engWord =
                                cursor.getString(1)
                            val explanationsWord =
                                cursor.getString(2)
                            val engExplanationsWord =
                                cursor.getString(3)
                            val isFavWord = cursor.getString(4)
                            val isSpeakWord = cursor.getString(5)
                            Logger.debug(
                                "db",
                                "SELECTED GET " + (engWord + " ==" + id + " ::" + explanationsWord + " :: " + engExplanationsWord + " :: " + isFavWord)
                            )
                            // Column 5 is passed before column 4, matching every other WordEntry
                            // built from a full word row.
                            searchResult.add(
                                WordEntry(
                                    id,
                                    engWord,
                                    explanationsWord,
                                    engExplanationsWord,
                                    isSpeakWord, isFavWord
                                )
                            )
                        } while (cursor.moveToNext())
                    }

                }
            }
        } finally {
            try {
                cursor!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return searchResult
    }

    /**
     * Takes one random row. On an empty table the list stays empty and get(0) throws
     * IndexOutOfBoundsException, which nothing here catches.
     */
    fun getRandomWord(): WordEntry {
        val query = "SELECT * FROM $ENG_WORDS_TABLE ORDER BY RANDOM() LIMIT 1"
        val db = this.writableDatabase
        // rawQuery runs outside the try, so if it throws there is no cursor to close.
        val cursor = db.rawQuery(query, arrayOf())
        val searchResult = ArrayList<WordEntry>()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getString(0)
                    val engWord =
                        cursor.getString(1)
                    val explanationsWord =
                        cursor.getString(2)
                    val engExplanationsWord =
                        cursor.getString(3)
                    val isFavWord = cursor.getString(4)
                    val isSpeakWord = cursor.getString(5)
                    Logger.debug(
                        "db",
                        "SELECTED GET " + (engWord + " ==" + id + " ::" + explanationsWord + " :: " + engExplanationsWord + " :: " + isFavWord)
                    )
                    searchResult.add(
                        WordEntry(
                            id,
                            engWord,
                            explanationsWord,
                            engExplanationsWord,
                            isSpeakWord, isFavWord
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return searchResult.get(0)
    }

    /**
     * Returns every row whose isFav compares equal to 1, with no limit and no fixed order, or an
     * empty list if none match.
     */
    fun getFavoriteWords(): ArrayList<WordEntry> {
        val selectQuery = "SELECT * FROM " + ENG_WORDS_TABLE + " WHERE " + FAVORITE_COLUMN + " = 1"
        val database = this.writableDatabase
        val cursor = database.rawQuery(selectQuery, null)
        val consumeHistoryList = ArrayList<WordEntry>()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getString(0)
                    val engWord = cursor.getString(1)
                    val explanationsWord =
                        cursor.getString(2)
                    val engExplanationsWord =
                        cursor.getString(3)
                    val isFavWord = cursor.getString(4)
                    val isSpeakWord = cursor.getString(5)
                    Logger.debug(
                        "db",
                        "SELECTED GET " + (engWord + " ==" + id + " ::" + explanationsWord + " :: " + engExplanationsWord + " :: " + isFavWord)
                    )
                    consumeHistoryList.add(
                        WordEntry(
                            id,
                            engWord,
                            explanationsWord,
                            engExplanationsWord,
                            isSpeakWord, isFavWord
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return consumeHistoryList
    }

    /**
     * Returns up to 10 distinct random sentence rows as SentenceEntry(id, column 1, column 2).
     */
    fun getRandomSentences(): ArrayList<SentenceEntry> {
        val db = this.writableDatabase
        val selectQuery = "SELECT * FROM $SENTENCE_TABLE ORDER BY RANDOM() LIMIT 10"
        // Log.e writes at error level even though this is only a trace of the query.
        Log.e("query", "=>" + selectQuery)
        val cursor = db.rawQuery(selectQuery, null)
        val consumeHistoryList = ArrayList<SentenceEntry>()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getString(0)
                    val engSentence =
                        cursor.getString(1)
                    val sentence = cursor.getString(2)
                    Log.e("db", "SELECTEDSQL " + engSentence + " :: " + sentence)
                    consumeHistoryList.add(SentenceEntry(id, engSentence, sentence))
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return consumeHistoryList
    }

    /**
     * searchStr is bound rather than spliced into the SQL, but % and _ inside it still act as LIKE
     * wildcards. An empty string binds "%%", which matches any row, so it returns the first 10.
     * SQLite's default LIKE ignores ASCII case, so "cat" also matches "Cat".
     */
    fun searchWordsContaining(searchStr: String): ArrayList<SentenceEntry> {
        val query = "SELECT * FROM $SENTENCE_TABLE WHERE english LIKE ? LIMIT 10"
        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf("%$searchStr%"))

        // Reading count here executes the query before moveToFirst is called.
        Log.e("query", "$query=>" + cursor.count)
        val searchResult = ArrayList<SentenceEntry>()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val engSentenceHistory = cursor.getString(1)
                    val sentenceHistory = cursor.getString(2)
                    Log.e("db", "SELECTEDSQL $engSentenceHistory :: $sentenceHistory")
                    searchResult.add(
                        SentenceEntry(
                            cursor.getString(0),
                            engSentenceHistory,
                            sentenceHistory
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return searchResult


    }

    /**
     * Matches on a prefix and allows up to 40 rows, against 10 for the contains search. For
     * example, "ca" binds "ca%", which matches "Cart" but not "Scar".
     */
    fun searchWordsStartingWith(searchStr: String): ArrayList<SentenceEntry> {
        val query = "SELECT * FROM $SENTENCE_TABLE WHERE english LIKE ? LIMIT 40"
        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf("$searchStr%"))

        Log.e("query", "$query=>" + cursor.count)
        val searchResult = ArrayList<SentenceEntry>()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val engSentenceHistory = cursor.getString(1)
                    val sentenceHistory = cursor.getString(2)
                    Log.e("db", "SELECTEDSQL $engSentenceHistory :: $sentenceHistory")
                    searchResult.add(
                        SentenceEntry(
                            cursor.getString(0),
                            engSentenceHistory,
                            sentenceHistory
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return searchResult
    }

    /**
     * Despite the parameter name, strId is compared with LIKE against ENGLISH_COLUMN and bound
     * without added wildcards. It therefore matches a value equal to strId apart from ASCII case,
     * unless strId itself contains % or _.
     */
    fun findWordById(strId: String): WordEntry {
        val query = "SELECT * FROM $ENG_WORDS_TABLE WHERE $ENGLISH_COLUMN LIKE ? LIMIT 1"

        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf(strId))

        val searchResult = ArrayList<WordEntry>()
        try {

            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getString(0)
                    val engWord =
                        cursor.getString(1)
                    val explanationsWord =
                        cursor.getString(2)
                    val engExplanationsWord =
                        cursor.getString(3)
                    // Column 4 holds the favourite flag and column 5 the speak flag, as elsewhere.
                    val isFavWord = cursor.getString(4)
                     Logger.debug("dataclass","SELECTED GET Select isFav ==" +
                                isFavWord+" ---::"+engWord
                            + " ==" +
                                id + " ::" +
                                explanationsWord + " :: " +
                                engExplanationsWord + " :: " +
                                engWord + " :: ")
                   searchResult.add(WordEntry(
                        id,
                        engWord,
                        explanationsWord,
                        engExplanationsWord,
                        cursor.getString(5),
                        isFavWord
                    )
                    )
                } while (cursor.moveToNext())
            }

        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // With no matching row, get(0) throws, and the catch returns a random word instead. A
        // caller cannot tell the two cases apart, and on an empty table getRandomWord throws out
        // of this method.
        try {
            return searchResult.get(0)
        } catch (e: Exception) {
            e.printStackTrace()
            return getRandomWord()
        }

    }

    /**
     * Prefix search on ENGLISH_COLUMN capped at 20 rows. For example, "ap" binds "ap%".
     */
    fun findWordsByPrefix(str: String): ArrayList<WordEntry> {
        val query = "SELECT * FROM $ENG_WORDS_TABLE WHERE $ENGLISH_COLUMN LIKE ? LIMIT 20"

        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf("$str%"))

        val searchResult = ArrayList<WordEntry>()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getString(0)
                    // Logs each row id before the full-row debug line below, so a single matching
                    // row produces two log lines.
                    Logger.debug("db","RSS GET "+id)
                    val engWord =
                        cursor.getString(1)
                    val explanationsWord =
                        cursor.getString(2)
                    val engExplanationsWord =
                        cursor.getString(3)
                    val isFavWord = cursor.getString(4)
                    val isSpeakWord = cursor.getString(5)
                    Logger.debug(
                        "db",
                        "SELECTED GET " + (engWord + " ==" + id + " ::" + explanationsWord + " :: " + engExplanationsWord + " :: " + isFavWord)
                    )
                    searchResult.add(
                        WordEntry(
                            id,
                            engWord,
                            explanationsWord,
                            engExplanationsWord,
                            isSpeakWord, isFavWord
                        )
                    )
                  } while (cursor.moveToNext())
            }

        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return searchResult
    }

    /**
     * Binds flag as text into isFav of the row whose _id equals wordId. If no row has that _id,
     * nothing changes and no error is raised. getFavoriteWords later selects rows where isFav
     * equals 1.
     */
    fun setFavorite(wordId: String, flag: String) {
        val selectQuery = "UPDATE " + ENG_WORDS_TABLE + " SET " + FAVORITE_COLUMN + " = ? WHERE " + " _id = ?"
        val database = this.writableDatabase
        // rawQuery only runs the statement once the cursor is moved
        val cursor = database.rawQuery(selectQuery, arrayOf(flag, wordId))
        try {
            // This call must stay before close. Closing the cursor without moving it would leave
            // isFav unchanged.
            if (cursor.moveToFirst()) {
                do {
                    val engWordHistory = cursor.getString(1)
                    Logger.debug(
                        "db",
                        "setFavWord ::" + wordId + " :::" + flag
                    )

                    Logger.debug(
                        "db",
                        "SELECTED GET " + engWordHistory + " :: " + cursor.getString(2) + " ::" + cursor.getString(3)
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Binds id, word, explanations and fav into _id, engWord, explanations and isFav.
     * engExplanations is written by a literal in the SQL text, so the entry's own value for it is
     * not stored. Each value goes through a string template, so a null field is stored as the text
     * "null".
     */
    fun insertWord(data: WordEntry) {
        val selectQuery =
            ("INSERT into " + ENG_WORDS_TABLE + " (_id,engWord,explanations,engExplanations,isFav"
                    + ") VALUES" + "( ?," + "?,?,'" + "" + "',?)")
        val db = this.writableDatabase
        val cursor = db.rawQuery(
            selectQuery,
            arrayOf("${data.id}", "${data.engWord}", "${data.explanations}", "${data.fav}")
        )
        try {
            // Moving the cursor is what executes the INSERT through rawQuery, so this call must
            // come before close.
            if (cursor.moveToFirst()) {
                do {
                    val engWordHistory = cursor.getString(1)
                    Log.e(
                        "db",
                        "SELECTED GET " + (engWordHistory + " :: " + cursor.getString(2) + " ::" + cursor.getString(3))
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // This closes the helper's shared connection. The next writableDatabase call from any
        // method reopens it.
        db.close()
    }

    /**
     * Deletes the database file by name through the context and then runs the empty onCreate, so
     * no tables are created here. copyDatabaseIfMissing will see the file as absent on its next
     * call.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
         context.deleteDatabase(DATABASE_NAME);
        onCreate(db);
    }

    /**
     * Call before any query method so the copied file is in place before the helper first opens
     * the path.
     */
    fun ensureDatabase() {
        copyDatabaseIfMissing()
        getDatabaseFile().exists()
    }

    /**
     * Copies only when the file is absent. An existing file is never replaced here, even if it
     * holds no tables because the helper created it first.
     */
    fun copyDatabaseIfMissing() {
        val dbFile = getDatabaseFile()
        if (!dbFile.exists()) {
            // The application context is passed on, and the target is the directory the helper
            // opens its database in, so the copy lands at getDatabaseFile.
            DatabaseCopier.copyDatabase(
                context.applicationContext,
                AppConfig.sourceDatabaseName,
                getDatabaseDirectory().absolutePath
            )
        }
    }

    /**
     * The file the helper opens: the database directory, then '/' and the name.
     */
    fun getDatabaseFile(): File {
        return File(getDatabaseDirectory().toString() + '/' + DATABASE_NAME)
    }

    /**
     * Asked from the context, so it is the directory the helper opens its database in.
     */
    fun getDatabaseDirectory(): File {
        return context.getDatabasePath(DATABASE_NAME).parentFile!!
    }
}
