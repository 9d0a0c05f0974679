/*
 * Launches the app under Robolectric and checks what startup leaves behind: the App singleton and
 * its OneSignal tags, the backend URL picked from the SIM's country, and the restored fragment
 * after recreation. Every test goes through launchApp, which sets the SIM country when one is
 * given and drains the main looper, so the assertions see the state after queued startup work.
 */
package com.calrerio.kg.bet

import androidx.core.os.bundleOf
import com.calrerio.kg.bet.activity.SplashActivity
import com.calrerio.kg.bet.storage.StorageManager
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun `the app registers with OneSignal and tags the user`() {
        launchApp()
        assertSame(RuntimeEnvironment.getApplication(), App.instance)
        assertEquals(mapOf("offer" to "wow"), OneSignal.User.getTags())
    }

    @Test
    fun `the first open picks the backend by the SIM's country`() {
        // Two listed countries map to their own backend, and any other country (here de) maps to
        // the default one.
        for ((country, backend) in listOf(
            "kg" to "https://backend.example/kg",
            "uz" to "https://backend.example/uz",
            "de" to "https://backend.example/default"
        )) {
            val activity = launchApp(country)
            assertEquals(backend, StorageManager.backendUrl)
            assertEquals(backend, shadowOf(activity.webViews.single()).lastLoadedUrl)
        }
    }

    @Test
    fun `a later open keeps the stored backend`() {
        StorageManager.backendUrl = "https://stored.example/"
        StorageManager.firstOpen = "https://stored.example/home"
        val activity = launchApp("kg")
        assertEquals("https://stored.example/", StorageManager.backendUrl)
        // Although firstOpen is also set, the WebView loads the stored backendUrl, not firstOpen.
        assertEquals("https://stored.example/", shadowOf(activity.webViews.single()).lastLoadedUrl)
    }

    @Test
    fun `a recreated splash keeps the fragment it restored`() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        controller.get().fragment.arguments = bundleOf("restored" to true)
        // If the recreated activity added a fresh fragment instead of keeping the restored one,
        // this marker argument would be gone.
        assertEquals(true, controller.recreate().get().fragment.arguments?.getBoolean("restored"))
    }
}
