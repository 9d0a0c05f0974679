/*
 * Checks the back button, sent through the activity's OnBackPressedDispatcher, across the WebView
 * stack. The order is the page's history first, then the first finished page, then closing the
 * WebView, then finishing the activity. On a payment page, back closes the popup instead.
 */
package com.calrerio.kg.bet

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.view.isVisible
import com.calrerio.kg.bet.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    private fun SplashActivity.back() = onBackPressedDispatcher.onBackPressed()

    @Test
    fun `back at the root returns to the first page, then closes it, then leaves the app`() {
        val activity = launchApp()
        val webView = activity.webViews.single()
        webView.finish("https://site.example/home")
        webView.finish("https://site.example/other")

        // With no history, back reloads the first finished page, which the fragment tests show is
        // kept as firstOpen.
        activity.back()
        assertEquals("https://site.example/home", shadowOf(webView).lastLoadedUrl)
        activity.back()
        assertTrue(activity.webViews.isEmpty())
        // Removing the last WebView does not yet finish the activity; only the third back does.
        assertFalse(activity.isFinishing)
        activity.back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `back goes through the page's history, and on a payment page closes the popup`() {
        val activity = launchApp()
        val opener = activity.webViews.single()
        opener.finish("https://site.example/home")
        shadowOf(opener).setCanGoBack(true)
        activity.back()
        assertEquals(1, shadowOf(opener).goBackInvocations)

        val chrome = shadowOf(opener).webChromeClient
        chrome.onCreateWindow(opener, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, opener.WebViewTransport()))
        activity.webViews.last().finish("https://pay.example/payment/42")
        activity.back()
        assertEquals(listOf(opener), activity.webViews)
        assertTrue(opener.isVisible)
        // The count is still one, so back closed the popup without touching the opener's history.
        assertEquals(1, shadowOf(opener).goBackInvocations)
    }
}
