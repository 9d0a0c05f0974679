/*
 * Wraps a private SharedPreferences file named after the package with a ".1" suffix and exposes
 * two string settings that read as empty when unset; writes use apply, so they are saved
 * asynchronously.
 */
package com.calrerio.kg.bet.storage

import android.content.Context
import android.content.SharedPreferences
import com.calrerio.kg.bet.App

object StorageManager {

    private const val FIRST_OPEN_KEY = "FIRST_OPEN_KEY"
    private const val BACKEND_URL = "BACKEND_URL"

    /**
     * Looked up on every access, so App.instance must already be set.
     */
    private val prefs: SharedPreferences
        get() = App.instance.getSharedPreferences( App.instance.packageName+".1", Context.MODE_PRIVATE)

    var backendUrl: String
        get() = prefs.getString(BACKEND_URL, "")!!
        set(value) {
            prefs.edit().putString(BACKEND_URL, value).apply()
        }

    var firstOpen: String
        get() = prefs.getString(FIRST_OPEN_KEY, "")!!
        set(value) {
            prefs.edit().putString(FIRST_OPEN_KEY, value).apply()
        }

}
