/*
 * Shows the first screen and hosts a WebViewFragment in the container. On a fresh start, while the
 * stored first-open value is empty, it first picks a backend URL from the device country code and
 * stores it. Otherwise it adds the fragment straight away.
 */
package com.calrerio.kg.bet.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.calrerio.kg.bet.R
import com.calrerio.kg.bet.storage.StorageManager
import com.calrerio.kg.bet.utils.getCountryCode
import com.calrerio.kg.bet.webview.WebViewFragment

class SplashActivity : AppCompatActivity(R.layout.activity_splash) {

    private val fragment = WebViewFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Skipped on recreation, so the fragment the fragment manager restores is not replaced by
        // a new one.
        if (savedInstanceState == null) init()
    }

    private fun init() {
        checkFirstOpen()
    }

    private fun checkFirstOpen() {
        if (StorageManager.firstOpen.isNotEmpty()) addFragment()
        else {
            val countryCode = getCountryCode()
            // For example, a country code of "uz" stores the uz backend, and any code other than
            // "kg" or "uz" gets the default.
            StorageManager.backendUrl = when (countryCode) {
                "kg" -> "https://backend.example/kg"
                "uz" -> "https://backend.example/uz"
                else -> "https://backend.example/default"
            }

            addFragment()
        }
    }

    private fun addFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainerView, fragment)
        transaction.commit()
    }
}
