/*
 * Hosts a stack of WebViews that starts by loading the stored backend URL. A progress circle shows
 * while a page loads, and the page view is revealed when loading finishes or fails. WebViewManager
 * owns the stack: a page that opens a new window pushes a WebView, and closing that window pops
 * it. The chrome client moves fullscreen content into a separate frame and passes file-chooser
 * requests to FilePickerHandler. navigationController is assigned in onViewCreated before the
 * first load starts, because onPageFinished calls it.
 */
package com.calrerio.kg.bet.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebView.WebViewTransport
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.calrerio.kg.bet.databinding.FragmentWebviewBinding
import com.calrerio.kg.bet.storage.StorageManager
import com.calrerio.kg.bet.utils.PermissionManager
import com.calrerio.kg.bet.utils.StringHelper

class WebViewFragment : Fragment() {

    companion object {
        private const val TAG = "WebViewFragment"
    }

    /**
     * Created once from the fragment's layoutInflater, so onCreateView returns the same root that
     * every later callback changes.
     */
    private val binding by lazy { FragmentWebviewBinding.inflate(layoutInflater) }
    private lateinit var filePickerHandler: FilePickerHandler

    private val configurator by lazy {
        WebViewConfigurator()
    }

    /**
     * Lazy, so requireContext() and the binding are first read only once the view exists.
     */
    private val webViewManager by lazy {
        WebViewManager(
            requireContext(),
            binding.clStr,
            configurator
        )
    }

    private lateinit var navigationController: NavigationController
    /**
     * Hold the page's fullscreen view and its callback from onShowCustomView until
     * onHideCustomView removes them.
     */
    private var mFullScreenView: View? = null
    private var mFullscreenViewCallback: CustomViewCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding.clStr.fitsSystemWindows = true

        // The lambda loads the URL into the topmost WebView, or into a newly created one when the
        // stack is empty.
        navigationController = NavigationController(
            requireActivity(),
            webViewManager,
            { url ->
                val webView = webViewManager.getCurrentWebView()
                webView?.loadUrl(url)
                    ?: run {
                        webViewManager.createWebView()
                            .loadUrl(url)
                    }
            }
        )

        filePickerHandler = FilePickerHandler(this, PermissionManager(requireActivity()))

        // Clients are set here before the first load. The view starts hidden so only the progress
        // circle shows until onPageFinished or onReceivedError reveals it.
        val webView = webViewManager.createWebView().apply {
            webChromeClient = createWebChromeClient()
            webViewClient = createWebViewClient()
            visibility = View.GONE
        }
        binding.pbCircle.isVisible = true

        webView.loadUrl(StorageManager.backendUrl)
    }

    /**
     * Reuses the topmost WebView if there is one, otherwise creates one. The progress circle stays
     * up until a page callback hides it.
     */
    fun loadNewUrl(url: String) {
        val webView = webViewManager.getCurrentWebView()
        (webView
            ?: run {
                webViewManager.createWebView()
            })
            .loadUrl(url)
        binding.pbCircle.isVisible = true
    }

    private fun createWebChromeClient() = object : WebChromeClient() {
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // The current WebView is hidden so only the fullscreen frame is on screen.
            webViewManager.getCurrentWebView()?.visibility = View.GONE
            binding.flFullscreen.visibility = View.VISIBLE
            binding.flFullscreen.addView(view)
            mFullScreenView = view
            mFullscreenViewCallback = callback
        }

        override fun onHideCustomView() {
            binding.flFullscreen.removeView(mFullScreenView)
            // Tells WebView the custom view is gone so it can leave fullscreen; onHideCustomView
            // shows the hidden page again.
            mFullscreenViewCallback?.onCustomViewHidden()
            mFullScreenView = null
            webViewManager.getCurrentWebView()?.visibility = View.VISIBLE
            binding.flFullscreen.visibility = View.GONE
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // The opener is hidden so the new window, pushed on top of the stack, is the one the
            // user sees.
            webViewManager.getCurrentWebView()?.visibility = View.GONE
            val newWebView = webViewManager.createWebView()
            // The new WebView shares this chrome client, so popups it opens are handled the same
            // way, and it gets its own WebViewClient.
            newWebView.webChromeClient = this
            newWebView.webViewClient = createWebViewClient()
            (resultMsg!!.obj as WebViewTransport).webView = newWebView
            // Passing the new WebView back through WebViewTransport connects it to the opener's
            // request. Returning true reports that the window was created.
            resultMsg.sendToTarget()

            return true
        }

        override fun onCloseWindow(window: WebView?) {
            // Pops and destroys the top WebView and makes the one below it visible again.
            webViewManager.removeLastWebView()
        }

        @RequiresApi(VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // The handler's result tells WebView whether filePathCallback will be called.
            return filePickerHandler.showFileChooser(filePathCallback)
        }
    }

    private fun createWebViewClient() = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.pbCircle.isVisible = true
            // The page stays hidden while it loads; onPageFinished makes it visible again.
            view?.isGone = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.i(TAG, "onPageFinished: $url")
            binding.pbCircle.isGone = true
            view?.isVisible = true
            // The first page that finishes is the one back navigation returns to.
            if (StorageManager.firstOpen.isEmpty() && url != null) StorageManager.firstOpen = url
            navigationController.checkPageType(url)
        }

        // Facebook OAuth errors are swallowed; messenger links open in their own apps.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            // Returning true cancels the load, so the current page stays where it is.
            if (request.url.toString().startsWith(StringHelper.FB_ERROR.value)) {
                return true
            }
            // https URLs load in this WebView. Schemes not listed below also reach the final false
            // and load here.
            if (request.url.toString().startsWith("https://")) {
                return false
            }
            if (request.url.toString().startsWith("tg:")
                || request.url.toString().startsWith("viber:")
                || request.url.toString().startsWith("whatsapp:")
            ) {
                openInExternalApp(request.url.toString())
                return true
            }
            return false
        }

        private fun openInExternalApp(url: String) {
            try {
                // If no installed app handles the scheme, startActivity throws. The exception is
                // caught and logged, and the page is left as it was.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @RequiresApi(VERSION_CODES.M)
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Without this, a failed load would leave the circle spinning and the WebView hidden.
            binding.pbCircle.isGone = true
            view?.isVisible = true
        }
    }
}
