/*
 * Test helpers shared by the Robolectric tests, plus a test that launches the app with the url
 * system property and prints the page that ends up loaded and the cookie stored for it.
 */
package com.valnebex.unily

import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import com.valnebex.unily.security.ProviderInstallerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The README's start command: the app as a device runs it, and what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val url = shadowOf(startApp(System.getProperty("url")).findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        println("Page loaded: $url\nCookie: ${CookieManager.getInstance().getCookie(url)}")
    }
}

/**
 * Runs the tasks due on the main looper, so posted dialogs and activity results take effect before
 * the next assertion.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Registers a package named com.google.android.gms in the test package manager, so code that
 * checks for Play services finds it.
 */
fun installPlayServices() = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    .installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })

/** Launches the launcher intent and hands the provider installer's result back as Android would. */
fun startApp(url: String?, playServices: Boolean = true): StartupActivity {
    val app = RuntimeEnvironment.getApplication()
    if (playServices) installPlayServices()
    // The launcher intent carries the URL as data; with null there is no data, so StartupActivity
    // loads home_url.
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setData(url?.let { Uri.parse(it) })
    val startup = Robolectric.buildActivity(StartupActivity::class.java, launch).setup().get()
    val request = shadowOf(startup).nextStartedActivityForResult
    // The installer runs with the very intent StartupActivity requested, and after idle its result
    // code is fed back to StartupActivity as its activity result.
    val installer = Robolectric.buildActivity(ProviderInstallerActivity::class.java, request.intent).setup().get()
    idle()
    shadowOf(startup).receiveResult(request.intent, shadowOf(installer).resultCode, null)
    return startup
}
