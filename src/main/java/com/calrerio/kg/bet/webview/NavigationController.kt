/*
 * Takes over the system back button for a stack of WebViews kept by WebViewManager. On pages whose
 * URL contains "payment", back closes the whole WebView instead of going back in history. On other
 * pages it walks history; once history runs out, the first press reloads the stored first-open URL
 * and a later press removes the top WebView. With no WebView left, the app's task is finished.
 * checkPageType must be called as pages load to keep the page type current.
 */
package com.calrerio.kg.bet.webview

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.calrerio.kg.bet.storage.StorageManager

class NavigationController(
    private val activity: FragmentActivity,
    private val webViewManager: WebViewManager,
    private val loadUrlCallback: (String) -> Unit
) {

    private var backClick = 0
    private var currentPageType: PageType = PageType.NORMAL

    init {
        activity.onBackPressedDispatcher.addCallback(
            activity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackNavigation()
                }
            })
    }

    fun checkPageType(url: String?) {
        currentPageType =
            if (url?.contains(PageType.PAYMENT.urlPart) == true) PageType.PAYMENT else PageType.NORMAL
        if (currentPageType == PageType.PAYMENT) backClick = 0
    }

    private fun handleBackNavigation() {
        val currentWebView = webViewManager.getCurrentWebView()
        if (!webViewManager.isEmpty() && currentWebView != null) {
            if (currentWebView.canGoBack()) {
                if (currentPageType == PageType.PAYMENT) {
                    if (webViewManager.isEmpty()) loadLastUrl()
                    else webViewManager.removeLastWebView()
                } else {
                    currentWebView.goBack()
                }
            } else {
                if (currentPageType == PageType.PAYMENT) {
                    webViewManager.removeLastWebView()
                } else {
                    handleBackClick()
                }
            }
        } else {
            activity.finishAffinity()
        }
    }

    /**
     * backClick is reset only when a payment page is seen, so outside that the reload happens
     * once.
     */
    private fun handleBackClick() {
        if (backClick < 1) {
            backClick++
            loadLastUrl()
        } else {
            webViewManager.removeLastWebView()
        }
    }

    private fun loadLastUrl() = loadUrlCallback(StorageManager.firstOpen)
}
