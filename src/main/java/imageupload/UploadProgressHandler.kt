/*
 * Builds one multipart form from a list of image URIs and posts it with OkHttp. Each URI becomes a
 * source. Supported ones become parts read straight through the content resolver, and unsupported
 * ones are first converted to a file. Each part's byte progress goes through progressUpdate, which
 * turns it into one overall percentage.
 */
package imageupload

import android.content.Context
import com.valnebex.unily.UriParser
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Uploads picked images as one multipart form and hands the overall percentage to progressListener.
 */
class UploadProgressHandler(context: Context, private val progressListener: (Int) -> Unit) {
    private val uriParser = UriParser()
    private val sourceFactory = ImageSourceFactory(uriParser, context.contentResolver)
    private val converter = ImageConverter(uriParser, context.contentResolver, context)
    private val partFactory = ImagePartFactory(context.contentResolver)
    private val client = OkHttpClient()

    /** Returns whether the server took the upload. */
    fun upload(url: String, partName: String, uris: List<String>): Boolean {
        val images = sourceFactory.createImageSources(uris)
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
        images.forEachIndexed { index, image ->
            when (image) {
                is SupportedImageSource -> form.addPart(partFactory.createPartFromUri(partName,
                    uriParser.parse(image.uri), index, images.size, ProgressUpdateFunctionA(this)))
                is UnsupportedImageSource -> converter.convert(image) { _, file ->
                    file?.let {
                        // A conversion that gives back no file adds no part, so that image is left
                        // out of the form.
                        form.addPart(partFactory.createPartFromFile(partName, it, index, images.size,
                            ProgressUpdateFunctionB(this)))
                    }
                }
            }
        }
        val request = Request.Builder().url(url).post(form.build()).build()
        // execute blocks until the response arrives, so callers must run this off the main thread.
        // The response is closed, and only whether its status is 2xx is returned.
        return client.newCall(request).execute().use { it.isSuccessful }
    }

    internal fun progressUpdate(index: Int, total: Int, bytesWritten: Long, contentLength: Long) {
        // For part index 1 of 2 half written: (1 + 0.5) * 100 / 2 = 75. The last part fully
        // written gives (1 + 1) * 100 / 2 = 100.
        progressListener(((index + bytesWritten.toDouble() / contentLength) * 100 / total).toInt())
    }
}
