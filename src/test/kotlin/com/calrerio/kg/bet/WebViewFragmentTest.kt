/*
 * Exercises the WebView setup of WebViewFragment along with its WebViewClient, WebChromeClient and
 * download listener, calling the callbacks by hand through Robolectric shadows as the browser
 * engine would. The spinner pbCircle and the WebView swap visibility around page loads, and the
 * first finished URL is kept in StorageManager.firstOpen. URLs are either kept in the WebView or
 * handed to other apps, and popups and fullscreen video are pushed over the current WebView and
 * popped again.
 */
package com.calrerio.kg.bet

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.calrerio.kg.bet.storage.StorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebSettings

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    /**
     * Builds a main-frame GET with a user gesture and no headers, which is enough for
     * shouldOverrideUrlLoading and onReceivedError.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun `the site shows in a configured WebView once the page finishes`() {
        // Set before launch so the WebView's settings start from this agent.
        RoboWebSettings.setDefaultUserAgentOverride("Mozilla/5.0 (Linux; Android 15; wv) Chrome/120")
        val activity = launchApp("kg")
        val webView = activity.webViews.single()
        val pbCircle = activity.requireViewById<View>(R.id.pbCircle)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        // Only the wv token is dropped from the default agent; the rest is kept as it was.
        assertEquals("Mozilla/5.0 (Linux; Android 15) Chrome/120", webView.settings.userAgentString)
        assertTrue(CookieManager.getInstance().acceptCookie())
        // Until a page finishes, the spinner shows and the WebView stays hidden.
        assertTrue(pbCircle.isVisible && !webView.isVisible)

        webView.finish("https://backend.example/kg/home")
        assertTrue(!pbCircle.isVisible && webView.isVisible)
        assertEquals("https://backend.example/kg/home", StorageManager.firstOpen)

        activity.fragment.loadNewUrl("https://backend.example/kg/news")
        assertEquals("https://backend.example/kg/news", shadowOf(webView).lastLoadedUrl)
        // loadNewUrl reuses the same WebView and shows the spinner again.
        assertTrue(pbCircle.isVisible)
    }

    @Test
    fun `a failed page still shows, and a later page does not replace the first`() {
        val activity = launchApp()
        val webView = activity.webViews.single()
        val client = shadowOf(webView).webViewClient
        val pbCircle = activity.requireViewById<View>(R.id.pbCircle)
        webView.finish("https://site.example/first")
        client.onPageStarted(webView, "https://site.example/second", null)
        // A new page start hides the WebView again behind the spinner.
        assertTrue(pbCircle.isVisible && !webView.isVisible)
        client.onReceivedError(webView, request("https://site.example/second"), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        // A main-frame error also ends the wait, so the spinner does not stay up.
        assertTrue(!pbCircle.isVisible && webView.isVisible)
        webView.finish("https://site.example/third")
        // firstOpen is written only once: neither the failed second page nor the third page
        // replaces it.
        assertEquals("https://site.example/first", StorageManager.firstOpen)
    }

    @Test
    fun `https loads inside, the Facebook error is swallowed, messengers and downloads go out`() {
        val activity = launchApp()
        val webView = activity.webViews.single()
        val client = shadowOf(webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://site.example/page")))
        assertFalse(client.shouldOverrideUrlLoading(webView, request("intent://scan")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://m.facebook.com/oauth/error?e=1")))
        // The Facebook OAuth error URL is swallowed: it returns true and opens nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        for (link in listOf("tg://resolve?domain=x", "viber://chat?number=1", "whatsapp://send?phone=1")) {
            assertTrue(client.shouldOverrideUrlLoading(webView, request(link)))
            val intent = shadowOf(activity).nextStartedActivity
            // Each messenger scheme is handed on unchanged as an ACTION_VIEW intent.
            assertEquals(Intent.ACTION_VIEW to link, intent.action to intent.dataString)
        }
        shadowOf(webView).downloadListener.onDownloadStart("https://site.example/f.pdf", "", "", "", 0)
        assertEquals("https://site.example/f.pdf", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun `with no app to take them, a messenger link is still consumed and a download does not crash`() {
        val activity = launchApp()
        val webView = activity.webViews.single()
        // With this on, starting an intent that no installed activity resolves throws, as it would
        // on a phone without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("tg://resolve?domain=x")))
        shadowOf(webView).downloadListener.onDownloadStart("blob:https://site.example/1", "", "", "", 0)
        // Both failures are caught: the link is still reported as handled, and nothing is recorded
        // as started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun `window open pushes a popup over the hidden opener and close pops it`() {
        val activity = launchApp()
        val opener = activity.webViews.single()
        opener.finish("https://site.example/")
        val chrome = shadowOf(opener).webChromeClient
        val transport = opener.WebViewTransport()
        assertTrue(chrome.onCreateWindow(opener, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
        val popup = activity.webViews.last()
        assertEquals(2, activity.webViews.size)
        // The popup is handed back to the engine through the message's transport.
        assertSame(popup, transport.webView)
        assertSame(chrome, shadowOf(popup).webChromeClient)
        // The popup shares the opener's chrome client and gets a client of the same class, so its
        // links and further popups are handled alike.
        assertSame(shadowOf(opener).webViewClient.javaClass, shadowOf(popup).webViewClient.javaClass)
        // Only the top WebView of the stack is visible.
        assertTrue(!opener.isVisible && popup.isVisible)

        chrome.onCloseWindow(popup)
        assertEquals(listOf(opener), activity.webViews)
        assertTrue(opener.isVisible)
    }

    @Test
    fun `fullscreen video moves into flFullscreen and back`() {
        val activity = launchApp()
        val webView = activity.webViews.single()
        webView.finish("https://site.example/")
        val chrome = shadowOf(webView).webChromeClient
        val flFullscreen = activity.requireViewById<FrameLayout>(R.id.flFullscreen)
        val video = View(activity)
        var hidden = false
        chrome.onShowCustomView(video, CustomViewCallback { hidden = true })
        assertSame(flFullscreen, video.parent)
        assertTrue(flFullscreen.isVisible && !webView.isVisible)

        chrome.onHideCustomView()
        // Hiding calls the engine's callback, detaches the video and restores the WebView.
        assertTrue(hidden)
        assertNull(video.parent)
        assertTrue(!flFullscreen.isVisible && webView.isVisible)
    }
}
