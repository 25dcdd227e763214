/*
 * Turns a string into an android.net.Uri by delegating to Android's Uri.parse.
 */
package com.valnebex.unily

import android.net.Uri

class UriParser {
    fun parse(uri: String): Uri = Uri.parse(uri)
}
