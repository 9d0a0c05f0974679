package com.calrerio.kg.bet

import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import com.calrerio.kg.bet.activity.SplashActivity
import com.calrerio.kg.bet.webview.WebViewFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the app as a phone does: App comes from the manifest, SplashActivity from MAIN/LAUNCHER. */
fun launchApp(country: String? = null): SplashActivity {
    val app = RuntimeEnvironment.getApplication()
    country?.let { shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(it) }
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(app, SplashActivity::class.java)
    val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

val SplashActivity.fragment
    get() = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as WebViewFragment

/** The fragment's WebView stack, bottom first. */
val SplashActivity.webViews
    get() = (fragment.requireView() as ViewGroup).children.filterIsInstance<WebView>().toList()

/** What the browser engine reports when a page has loaded. */
fun WebView.finish(url: String) = shadowOf(this).webViewClient.onPageFinished(this, url)
