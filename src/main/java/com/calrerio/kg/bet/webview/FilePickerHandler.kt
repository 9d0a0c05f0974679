/*
 * Serves a WebView's file chooser requests for one fragment. When permission is granted, it opens
 * a system picker for any openable file and keeps the WebView's callback until the picker returns.
 * Otherwise it asks for permission and cancels the request. Only one request is open at a time.
 */
package com.calrerio.kg.bet.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.calrerio.kg.bet.utils.PermissionManager

class FilePickerHandler(
    private val fragment: Fragment,
    private val permissionManager: PermissionManager
) {

    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered at construction, so the handler must be created before the fragment reaches the
     * started state, or registration throws.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleResult(result) }

    fun showFileChooser(filePathCallback: ValueCallback<Array<Uri>>?): Boolean {
        // A request is still open; returning false tells the WebView this one was not handled.
        if (this.fileChooserCallback != null) {
            return false
        }

        if (this.permissionManager.checkPermission()) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }

            this.fileChooserCallback = filePathCallback
            activityResultLauncher.launch(Intent.createChooser(intent, ""))
        } else {
            this.permissionManager.requestPermission()
            // Passing null cancels this chooser, so the page can open it again once permission is
            // granted.
            filePathCallback?.onReceiveValue(null)
        }

        return true
    }

    private fun handleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data.let { intent ->
                if (this.fileChooserCallback != null) {
                    var results: Array<Uri>? = null
                    // Only one picked URI is returned; an OK result with no data URI reports null,
                    // just as a cancel does.
                    intent?.data?.let {
                        results = arrayOf(it)
                    }

                    this.fileChooserCallback!!.onReceiveValue(results)
                    this.fileChooserCallback = null
                }
            }
        } else {
            // Clearing the stored callback after a cancel lets the next showFileChooser call
            // through.
            this.fileChooserCallback?.onReceiveValue(null)
            this.fileChooserCallback = null
        }
    }
}
