/*
 * Stores a cookie's name=value for a URL in WebView's shared cookie store, dropping its other
 * attributes.
 */
package com.valnebex.unily

import android.webkit.CookieManager
import java.net.HttpCookie

class CookieAccessor {
    fun setCookie(url: String, cookie: HttpCookie) {
        CookieManager.getInstance().setCookie(url, "${cookie.name}=${cookie.value}")
    }
}
