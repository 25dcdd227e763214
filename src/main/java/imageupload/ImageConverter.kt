/*
 * Re-encodes an image named by a URI string into a JPEG file inside a cache subdirectory, and can
 * empty that directory. convertToJpeg opens the URI read-only with e_2.d, decodes it into a
 * bitmap, and compresses it at quality 100 into a file with a random UUID name. convert wraps this
 * and reports through its callback either the new file or null. getOutputDir creates the
 * subdirectory on demand for both conversion and clearCache.
 */
package imageupload

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.valnebex.unily.UriParser
import com.microsoft.intune.mam.client.content.e_2
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import timber.log.Timber

class ImageConverter(private val uriParser: UriParser,
                     private val contentResolver: ContentResolver,
                     private val context: Context) {

    /**
     * Never throws to the caller: any exception, and a null result turned into IOException, ends
     * in callback(image, null).
     */
    fun convert(image: ImageSource, callback: (ImageSource, File?) -> Unit) {
        try {
            val convertedImage = convertToJpeg(image.uri) ?: throw IOException("Unable to convert")
            callback(image, convertedImage)
        } catch (e: Exception) {
            callback(image, null)
        }
    }

    private fun convertToJpeg(uri: String): File? {
        // Returns null before any file is created when the descriptor cannot be opened.
        val descriptor =
            e_2.d(contentResolver,
                uriParser.parse(uri), "r") ?: return null
        val imageFile = File(getOutputDir(), "${UUID.randomUUID()}.jpg")
        // The file exists before decoding, so when decoding or compression fails, the empty file
        // stays in the directory until clearCache runs.
        imageFile.createNewFile()
        val outputStream = BufferedOutputStream(FileOutputStream(imageFile))
        // use closes the descriptor as soon as decoding ends, since the bitmap no longer needs it.
        val bitmap = descriptor.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) }
        try {
            bitmap?.let {
                return if (it.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                ) imageFile else null
            }
        } catch (e: Exception) {
            Timber.tag(TAG).d(e, "Unable to convert image")
            throw e
        } finally {
            outputStream.flush()
            outputStream.close()
            bitmap?.recycle()
        }
        // Reached only when decoding produced no bitmap.
        return null
    }

    /**
     * Deletes each entry listed directly in the directory; the directory itself is kept.
     */
    fun clearCache() {
        val outputDir = getOutputDir()
        if (outputDir.exists()) {
            outputDir.list().forEach {
                File(outputDir, it).delete()
            }
        }
    }

    private fun getOutputDir(): File {
        val outputDir = File(context.cacheDir, DIR_NAME)
        if (!outputDir.exists()) {
            outputDir.mkdir()
        }
        return outputDir
    }

    companion object {
        private val TAG = ImageConverter::class.java.simpleName
        private const val DIR_NAME = "converted_images"
    }
}
