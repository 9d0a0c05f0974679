/*
 * Applies one fixed setup to a WebView: full-size layout, focus for keyboard input, cookie
 * flushing on touch, and downloads handed to other apps. Its settings enable JavaScript, DOM
 * storage, popups and saved form data while blocking file access and mixed content.
 */
package com.calrerio.kg.bet.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.calrerio.kg.bet.utils.StringHelper

class WebViewConfigurator {
    fun configure(webView: WebView) {
        webView.apply {
            isSaveEnabled = true
            isFocusableInTouchMode = true
            isFocusable = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Each touch writes cookies to storage; returning false leaves the touch for the
            // WebView to handle.
            setOnTouchListener { _, _ ->
                CookieManager.getInstance().flush()
                false
            }
            // Downloads open as an ACTION_VIEW intent, so another app handles the file; if no app
            // can, the error is only logged.
            setDownloadListener { url, _, _, _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    this.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            settings.apply {
                setRenderPriority(WebSettings.RenderPriority.HIGH)
                allowContentAccess = true
                mediaPlaybackRequiresUserGesture = false
                setSupportMultipleWindows(true)
                pluginState = WebSettings.PluginState.ON
                loadsImagesAutomatically = true
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                setEnableSmoothTransition(true)
                databaseEnabled = true
                savePassword = true
                domStorageEnabled = true
                setAllowUniversalAccessFromFileURLs(false)
                saveFormData = true
                // Drop the WebView marker from the user agent
                userAgentString = userAgentString.replace(StringHelper.UA.value, "")
                allowFileAccess = false
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setAllowFileAccessFromFileURLs(false)
                loadWithOverviewMode = true
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // Third-party cookies are enabled per WebView, while setAcceptCookie applies to the
            // whole app.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            CookieManager.getInstance().setAcceptCookie(true)
        }
    }
}
