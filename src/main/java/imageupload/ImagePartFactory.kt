package imageupload

import android.content.ContentResolver
import android.net.Uri
import com.microsoft.intune.mam.client.content.e_2
import java.io.File
import k6.A_2
import k6.z_2

class ImagePartFactory(private val contentResolver: ContentResolver) {

    fun createPartFromUri(
        partName: String,
        contentUri: Uri,
        index: Int, total: Int, progressUpdater: (Int, Int, Long, Long) -> Unit) : A_2.b_2 {
        // Throws IllegalArgumentException when z_2.d returns null for the resolved content type.
        val contentType =
            e_2.c(contentResolver, contentUri)
        val mediaType = z_2.d(contentType) ?: throw IllegalArgumentException("Unable to get content type from image")
        val contentBody = ContentUriRequestBody(
            contentResolver, contentUri, mediaType,
            ContentProgressCallback(progressUpdater, index, total))
        // The part file name is built from the index, so index 2 gives "image-2." followed by the
        // body's type.
        return A_2.b_2.b(
            partName, "image-$index.${contentBody.type()}", contentBody)
    }

    fun createPartFromFile(partName: String, file: File, index: Int, total: Int,
                           progressUpdater: (Int, Int, Long, Long) -> Unit): A_2.b_2 {
        // Fixed to JPEG to match the .jpg files ImageConverter writes.
        val contentType = "image/jpeg"
        val mediaType = z_2.d(contentType) ?: throw IllegalArgumentException("Unable to get content type from image")
        val contentBody = FileRequestBody(
            file,
            true, mediaType,
            FileProgressCallback(progressUpdater, index, total))
        return A_2.b_2.b(
            partName, "image-$index.${contentBody.type()}", contentBody)
    }
}
