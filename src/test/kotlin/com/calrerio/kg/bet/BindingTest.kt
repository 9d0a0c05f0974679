/*
 * Checks the generated view bindings of the splash and WebView layouts. Each bound property must
 * carry its layout id, and binding a view tree that lacks a required child must throw a
 * NullPointerException naming that id.
 */
package com.calrerio.kg.bet

import androidx.constraintlayout.widget.ConstraintLayout
import com.calrerio.kg.bet.databinding.ActivitySplashBinding
import com.calrerio.kg.bet.databinding.FragmentWebviewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingTest {

    @Test
    fun `bindings give every view of the app's layouts`() {
        val activity = launchApp()
        val splash = ActivitySplashBinding.bind(activity.requireViewById(R.id.splashContainer))
        assertEquals(
            listOf(R.id.splashContainer, R.id.fragmentContainerView, R.id.ivAppLogo, R.id.pbHorizontal),
            listOf(splash.splashContainer, splash.fragmentContainerView, splash.ivAppLogo, splash.pbHorizontal).map { it.id }
        )
        val webview = FragmentWebviewBinding.inflate(activity.layoutInflater)
        // The binding's root is clStr itself, so that ConstraintLayout is the layout's top view
        // rather than one of its children.
        assertSame(webview.root, webview.clStr)
        assertEquals(
            listOf(R.id.clStr, R.id.flFullscreen, R.id.pbCircle),
            listOf(webview.clStr, webview.flFullscreen, webview.pbCircle).map { it.id }
        )
    }

    @Test
    fun `a layout missing a view fails naming its id`() {
        val activity = launchApp()
        val splash = assertThrows(NullPointerException::class.java) {
            ActivitySplashBinding.bind(ConstraintLayout(activity))
        }
        // An empty ConstraintLayout has no children at all. The message names
        // fragmentContainerView, the first required child to be looked up, because splashContainer
        // is the passed view itself.
        assertEquals("Missing required view with ID: com.calrerio.kg.bet:id/fragmentContainerView", splash.message)
        val webview = assertThrows(NullPointerException::class.java) {
            FragmentWebviewBinding.bind(ConstraintLayout(activity))
        }
        // In the same way, flFullscreen is the first missing child here, since clStr is the root.
        assertEquals("Missing required view with ID: com.calrerio.kg.bet:id/flFullscreen", webview.message)
    }
}
