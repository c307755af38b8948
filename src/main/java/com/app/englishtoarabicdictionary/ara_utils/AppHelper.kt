/*
 * Only keeps the context it is given; it declares no members.
 */
package com.app.englishtoarabicdictionary.ara_utils

import android.content.Context

class AppHelper(private val context: Context)
