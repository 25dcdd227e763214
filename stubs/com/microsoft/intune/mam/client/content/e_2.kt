// Stand-in for the Intune MAM managed ContentResolver calls.
package com.microsoft.intune.mam.client.content

import android.content.ContentResolver
import android.net.Uri
import android.os.ParcelFileDescriptor

object e_2 {
    fun c(resolver: ContentResolver, uri: Uri): String? = resolver.getType(uri)

    fun d(resolver: ContentResolver, uri: Uri, mode: String): ParcelFileDescriptor? =
        resolver.openFileDescriptor(uri, mode)
}
