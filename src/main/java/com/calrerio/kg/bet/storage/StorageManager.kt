package com.calrerio.kg.bet.storage

import android.content.Context
import android.content.SharedPreferences
import com.calrerio.kg.bet.App

object StorageManager {

    private const val FIRST_OPEN_KEY = "FIRST_OPEN_KEY"
    private const val BACKEND_URL = "BACKEND_URL"

    private val instance: SharedPreferences
        get() = App.instance.getSharedPreferences( App.instance.packageName+".1", Context.MODE_PRIVATE)

    var backendUrl: String
        get() = instance.getString(BACKEND_URL, "")!!
        set(value) {
            instance.edit().putString(BACKEND_URL, value).apply()
        }

    var firstOpen: String
        get() = instance.getString(FIRST_OPEN_KEY, "")!!
        set(value) {
            instance.edit().putString(FIRST_OPEN_KEY, value).apply()
        }

}
