/*
 * An OkHttp request body that copies an image from a stream supplied by the subclass in chunks of
 * up to 8192 bytes. After each chunk it reports the running byte total against contentLength.
 * Subclasses supply the stream and the length, and the stream is closed after writing even when a
 * write throws.
 */
package imageupload

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

abstract class BaseImageRequestBody(
    private val mediaTypeValue: MediaType?,
    private val progressCallback: (Long, Long) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = mediaTypeValue

    fun type(): String? = mediaTypeValue?.subtype

    abstract fun openInputStream(): InputStream

    override fun writeTo(sink: BufferedSink) {
        val contentLength = contentLength()
        val buffer = ByteArray(BUFFER_SIZE)
        var bytesWritten = 0L
        openInputStream().use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                sink.write(buffer, 0, read)
                bytesWritten += read
                progressCallback(bytesWritten, contentLength)
                read = input.read(buffer)
            }
        }
    }

    companion object {
        private const val BUFFER_SIZE = 8192
    }
}
