/*
 * Stores itself in a static field for global access, then starts OneSignal push messaging with a
 * fixed app id, tags the user, and asks for notification permission off the main thread.
 */
package com.calrerio.kg.bet

import android.app.Application
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must run before anything reads App.instance, such as StorageManager's prefs, or the
        // lateinit field throws.
        sInstance = this

        setupOneSignal()
    }

    private fun setupOneSignal() {
        OneSignal.initWithContext(this, ONESIGNAL_ID)
        OneSignal.User.addTag("offer", "wow")

        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.Notifications.requestPermission(false)
        }
    }

    companion object {

        val instance: App get() = sInstance

        private lateinit var sInstance: App
        private const val ONESIGNAL_ID = "YOUR_ONESIGNAL_APP_ID"
    }
}
