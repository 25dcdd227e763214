/*
 * Exposes the image behind a content URI as an upload body, with the byte count and stream both
 * coming from one read-only descriptor opened through e_2.d. That descriptor is opened lazily on
 * first use, and contentLength and openInputStream share it rather than each opening their own.
 * Closing the stream returned by openInputStream also closes that shared descriptor.
 */
package imageupload

import android.content.ContentResolver
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.microsoft.intune.mam.client.content.e_2
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType

class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val contentUri: Uri,
    mediaTypeValue: MediaType?,
    progressCallback: (Long, Long) -> Unit
) : BaseImageRequestBody(mediaTypeValue, progressCallback) {

    /**
     * Opened at most once; if e_2.d yields null, the null is cached and contentLength reports -1.
     */
    private val descriptorLazy =
        lazy { e_2.d(contentResolver, contentUri, "r") }

    private val fileDescriptorLazy =
        lazy {
            // Throws IOException when no descriptor could be opened, so openInputStream fails
            // instead of reading nothing.
            openDescriptor()?.fileDescriptor ?: throw IOException("Unable to get FileDescriptor")
        }

    override fun contentLength(): Long = openDescriptor()
        ?.statSize ?: -1

    /** A stream does not own a raw descriptor, so this one closes the shared descriptor itself. */
    override fun openInputStream(): FileInputStream = object : FileInputStream(getFileDescriptor()) {
        override fun close() = try { super.close() } finally { openDescriptor()?.close() }
    }

    private fun getFileDescriptor(): FileDescriptor = fileDescriptorLazy.value

    private fun openDescriptor(): ParcelFileDescriptor? = descriptorLazy.value
}
