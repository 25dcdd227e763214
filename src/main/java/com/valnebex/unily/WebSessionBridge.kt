/*
 * Bridges the app and its web session. JavaScript evaluation is forwarded by delegation, the
 * result of reading Unily.User is parsed into a possibly null UserInfo, and a version cookie is
 * set for a given URL. The same evaluator is handed to the analytics tracker once, at
 * construction.
 */
package com.valnebex.unily

import analytics.AnalyticsTracker
import json.JsonMapper
import logging.AppLog
import services.JavascriptEvaluator
import java.net.HttpCookie

class WebSessionBridge(
    private val cookieAccessor: CookieAccessor,
    private val javascriptEvaluator: JavascriptEvaluator,
    private val moshi: JsonMapper,
    analyticsTracker: AnalyticsTracker
) : JavascriptEvaluator by javascriptEvaluator {

    init {
        analyticsTracker.attachJavascriptEvaluator(javascriptEvaluator)
    }

    fun fetchUserInfo(result: (UserInfo?) -> Unit) =
        javascriptEvaluator.evaluate("(function() {{ return Unily.User }})()\n") {
            result(moshi.adapter(UserInfo::class.java).fromJson(it))
        }

    fun syncAppVersionCookie(url: String) {
        AppLog.debug(url)
        val cookie = HttpCookie("UnilyMobileAppVersion", "droid/26")
        cookieAccessor.setCookie(url, cookie)
    }
}
