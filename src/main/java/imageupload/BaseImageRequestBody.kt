package imageupload

import java.io.InputStream
import k6.z_2
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

abstract class BaseImageRequestBody(
    private val mediaTypeValue: z_2?,
    private val progressCallback: (Long, Long) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = mediaTypeValue?.mediaType

    fun type(): String? = mediaTypeValue?.mediaType?.subtype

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
