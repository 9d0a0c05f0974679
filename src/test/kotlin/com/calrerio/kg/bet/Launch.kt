package com.calrerio.kg.bet

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: Robolectric plays Android and opens the app; -Dcountry=kg sets the SIM's country.
 * Run with `mvn -q test -Dtest=Launch`; it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = launchApp(System.getProperty("country"))
        println("SplashActivity shows WebViewFragment, its WebView loading: " +
            shadowOf(activity.webViews.last()).lastLoadedUrl)
    }
}
