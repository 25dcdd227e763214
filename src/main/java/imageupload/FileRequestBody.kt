/*
 * Streams a file as a request body whose length is File.length(). It can delete the file, but only
 * after a write that finishes without throwing, so a failed write leaves the file in place.
 */
package imageupload

import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okio.BufferedSink

class FileRequestBody(
    private val file: File,
    private val deleteAfterWrite: Boolean,
    mediaTypeValue: MediaType?,
    progressCallback: (Long, Long) -> Unit
) : BaseImageRequestBody(mediaTypeValue, progressCallback) {

    override fun contentLength(): Long = file.length()

    override fun openInputStream(): FileInputStream = FileInputStream(file)

    override fun writeTo(sink: BufferedSink) {
        super.writeTo(sink)
        if (deleteAfterWrite) {
            file.delete()
        }
    }
}
