/*
 * Sorts URI strings by the MIME type e_2.c reports for them, wrapping GIF, JPEG and PNG as
 * SupportedImageSource and everything else as UnsupportedImageSource. createImageSources keeps
 * input order and returns one source per URI, duplicates included.
 */
package imageupload

import android.content.ContentResolver
import android.net.Uri
import com.valnebex.unily.UriParser
import com.microsoft.intune.mam.client.content.e_2

class ImageSourceFactory(
        private val uriParser: UriParser,
        private val contentResolver: ContentResolver) {

    fun createImageSources(uris: List<String>): List<ImageSource> {
        val images = mutableListOf<ImageSource>()
        uris.forEach {
            images.add(createImageSource(it))
        }
        return images
    }

    fun createImageSource(uri: String): ImageSource {
        return when {
            isSupportedImage(uri) -> SupportedImageSource(uri)
            else -> UnsupportedImageSource(uri)
        }
    }

    /**
     * A null MIME type is not in the list, so a URI whose type cannot be resolved counts as
     * unsupported.
     */
    private fun isSupportedImage(uri: String): Boolean =
        resolveMimeType(uriParser.parse(uri)) in SUPPORTED_MIME_TYPES

    private fun resolveMimeType(uri: Uri): String? =
        e_2.c(contentResolver,
            uri)

    companion object {
        private val SUPPORTED_MIME_TYPES = listOf(
            "image/gif", "image/jpeg",
            "image/png"
        )
    }
}
