/*
 * Starts the app's web session. The activity first runs ProviderInstallerActivity for a result,
 * and only when that comes back RESULT_OK does it build the WebSessionBridge, style the status bar
 * and load a page into the WebView. The page is the launch intent's data URI, or the home_url
 * string when there is none, and the version cookie is stored before the load so the first request
 * carries it.
 */
package com.valnebex.unily

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.d_2
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valnebex.unily.security.ProviderInstallerActivity
import services.WebViewJavascriptEvaluator

class StartupActivity : d_2() {
    lateinit var webSessionBridge: WebSessionBridge
    private lateinit var webView: WebView

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_startup)
        webView = findViewById(R.id.web_view)!!
        // The security provider is brought up to date before any page loads.
        startActivityForResult(Intent(this, ProviderInstallerActivity::class.java), 1)
    }

    override fun onMAMActivityResult(request: Int, result: Int, data: Intent?) {
        super.onMAMActivityResult(request, result, data)
        // Any other result, a cancel included, ends the activity with no page loaded and
        // webSessionBridge never set.
        if (result != RESULT_OK) return finish()
        webSessionBridge = WebSessionBridge(CookieAccessor(), WebViewJavascriptEvaluator(webView),
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build(), AnalyticsTracker())
        StatusBarHelper(this).applyStatusBarStyle(webView, true)
        val url = intent.data?.toString() ?: getString(R.string.home_url)
        webSessionBridge.syncAppVersionCookie(url)
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url)
    }
}
