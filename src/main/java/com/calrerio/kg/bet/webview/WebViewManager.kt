/*
 * Keeps WebViews as a stack in views, in the same order they are added to the container, so the
 * last one is the current one. Creating a WebView configures it, attaches it and pushes it.
 * Removing one pops and destroys the top and shows the one below.
 */
package com.calrerio.kg.bet.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.calrerio.kg.bet.R

class WebViewManager(
    private val context: Context,
    private val container: ViewGroup,
    private val configurator: WebViewConfigurator
) {
    private val views = mutableListOf<WebView>()

    fun createWebView(): WebView {
        return WebView(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.background))
            // Configured before it is attached to the container and the stack.
            configurator.configure(this)
            container.addView(this)
            views.add(this)
        }
    }

    fun removeLastWebView() {
        // Does nothing when the stack is empty. Popping the last WebView leaves nothing visible.
        if (views.isNotEmpty()) {
            val last = views.removeAt(views.size - 1)
            last.apply {
                this.visibility = View.GONE
                container.removeView(this)
                destroy()
            }
            if (views.isNotEmpty()) {
                views.last().visibility = View.VISIBLE
            }
        }
    }

    fun getCurrentWebView(): WebView? {
        return views.lastOrNull()
    }

    fun showLastWebView() {
        views.lastOrNull()?.visibility = View.VISIBLE
    }

    fun isEmpty(): Boolean = views.isEmpty()
}
