/*
 * Builds multipart form parts for image uploads, either streamed from a content URI or read from a
 * local file. Both paths wrap their request body with a progress callback that carries the image's
 * index and the total count on to progressUpdater. Both name the part's file from the index and
 * the body's type().
 */
package imageupload

import android.content.ContentResolver
import android.net.Uri
import com.microsoft.intune.mam.client.content.e_2
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

class ImagePartFactory(private val contentResolver: ContentResolver) {

    fun createPartFromUri(
        partName: String,
        contentUri: Uri,
        index: Int, total: Int, progressUpdater: (Int, Int, Long, Long) -> Unit) : MultipartBody.Part {
        // Throws IllegalArgumentException when toMediaTypeOrNull returns null for the resolved
        // content type.
        val contentType =
            e_2.c(contentResolver, contentUri)
        // A null content type from e_2.c ends in the same exception.
        val mediaType = contentType?.toMediaTypeOrNull() ?: throw IllegalArgumentException("Unable to get content type from image")
        val contentBody = ContentUriRequestBody(
            contentResolver, contentUri, mediaType,
            ContentProgressCallback(progressUpdater, index, total))
        // For index 2 the file name is "image-2." followed by whatever contentBody.type() returns.
        return MultipartBody.Part.createFormData(
            partName, "image-$index.${contentBody.type()}", contentBody)
    }

    fun createPartFromFile(partName: String, file: File, index: Int, total: Int,
                           progressUpdater: (Int, Int, Long, Long) -> Unit): MultipartBody.Part {
        // The type is fixed, not looked up, so every file passed here is sent as image/jpeg.
        val contentType = "image/jpeg"
        val mediaType = contentType.toMediaTypeOrNull() ?: throw IllegalArgumentException("Unable to get content type from image")
        val contentBody = FileRequestBody(
            file,
            true, mediaType,
            FileProgressCallback(progressUpdater, index, total))
        return MultipartBody.Part.createFormData(
            partName, "image-$index.${contentBody.type()}", contentBody)
    }
}
