/*
 * Runs a script in a page and hands back the result string; the WebView version passes on
 * evaluateJavascript's JSON-encoded value unchanged.
 */
package services

import android.webkit.WebView

interface JavascriptEvaluator {
    fun evaluate(script: String, callback: (String) -> Unit)
}

class WebViewJavascriptEvaluator(private val webView: WebView) : JavascriptEvaluator {
    override fun evaluate(script: String, callback: (String) -> Unit) {
        webView.evaluateJavascript(script) { callback(it) }
    }
}
