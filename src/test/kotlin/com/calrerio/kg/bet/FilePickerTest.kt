/*
 * Drives onShowFileChooser of the fragment's top WebView and follows the result back to the page.
 * With READ_MEDIA_IMAGES granted, a system chooser opens and only one request may be pending at a
 * time, and a cancel still answers the page. Without the permission, the permission is requested
 * and the page gets null at once.
 */
package com.calrerio.kg.bet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import com.calrerio.kg.bet.activity.SplashActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilePickerTest {

    /**
     * Each value passed back to the page is appended in order, so the list shows both how many
     * answers came and what they held.
     */
    private val picked = mutableListOf<Array<Uri>?>()
    private val toPage = ValueCallback<Array<Uri>> { picked += it }

    private fun SplashActivity.showFileChooser(): Boolean {
        val webView = webViews.last()
        // FileChooserParams is passed as null. Taking the last WebView picks the top of the stack
        // if a popup is open.
        return shadowOf(webView).webChromeClient.onShowFileChooser(webView, toPage, null)
    }

    private fun launchWithPermission() = launchApp().also {
        shadowOf(it.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @Test
    fun `the picked file goes back to the page, and a second chooser is refused meanwhile`() {
        val activity = launchWithPermission()
        assertTrue(activity.showFileChooser())
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("*/*", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        // While the first chooser is open, a second request is refused with false and its callback
        // is not called.
        assertFalse(activity.showFileChooser())

        val file = Uri.parse("content://media/external/images/1")
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(file))
        // Using single proves the first request was answered exactly once, with the one picked
        // URI.
        assertArrayEquals(arrayOf(file), picked.single())
    }

    @Test
    fun `cancel gives the page null and frees the chooser`() {
        val activity = launchWithPermission()
        activity.showFileChooser()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(null), picked)
        assertTrue(activity.showFileChooser())
    }

    @Test
    fun `without the permission it is requested, no chooser opens and the page gets null`() {
        val activity = launchApp()
        assertTrue(activity.showFileChooser())
        assertEquals(listOf(null), picked)
        // Something is started for a result, but it is not the chooser.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertArrayEquals(
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
            shadowOf(activity).lastRequestedPermission.requestedPermissions
        )
    }
}
