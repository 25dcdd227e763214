/*
 * Robolectric tests of the image upload path, against a content provider that serves files from
 * filesDir under the authority images. They cover sorting URIs into supported and unsupported
 * sources, converting an unsupported image to a cached file, building parts that report progress
 * and delete converted files, and posting a whole upload to a MockWebServer.
 */
package imageupload

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.valnebex.unily.UriParser
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Serves the files in filesDir; a .png as image/png, a .bmp (PNG bytes here) as image/bmp. */
class Images : ContentProvider() {
    val opened = mutableListOf<ParcelFileDescriptor>()
    /**
     * True only when something was opened and every descriptor now fails to give its fd, which
     * happens once it has been closed.
     */
    fun allClosed() = opened.isNotEmpty() && opened.all { runCatching { it.fd }.isFailure }
    override fun onCreate() = true
    /**
     * The type comes from the path's extension. For c, substringAfterLast returns "c" itself,
     * which is not in the map, so the type is null.
     */
    override fun getType(uri: Uri) = mapOf("png" to "image/png", "bmp" to "image/bmp")[uri.path!!.substringAfterLast('.')]
    /**
     * Each open is recorded so allClosed can check the code under test closed it; a missing file
     * makes open throw FileNotFoundException.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.filesDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY).also { opened += it }
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ImageUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val png = "content://images/a.png"
    private val bmp = "content://images/b.bmp"

    private val images = Robolectric.setupContentProvider(Images::class.java, "images")

    init {
        // All three files hold the same 8x8 PNG bytes; only their names, and so their reported
        // types, differ.
        for (name in listOf("a.png", "b.bmp", "c")) {
            File(app.filesDir, name).outputStream().use {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    @Test
    fun sourcesSortIntoSupportedAndUnsupported() {
        // The png URI must come back supported, and the bmp and the typeless c unsupported, in
        // input order.
        val sources = ImageSourceFactory(UriParser(), app.contentResolver).createImageSources(listOf(png, bmp, "content://images/c"))
        assertEquals(listOf(SupportedImageSource::class, UnsupportedImageSource::class, UnsupportedImageSource::class), sources.map { it::class })
    }

    @Test
    fun converterWritesAJpegToTheCacheAndClearsIt() {
        val converter = ImageConverter(UriParser(), app.contentResolver, app)
        val files = mutableListOf<File?>()
        // The second URI names a file that does not exist, so its callback must get a null file.
        for (uri in listOf(bmp, "content://images/missing.png")) converter.convert(UnsupportedImageSource(uri)) { _, file -> files += file }
        val jpeg = files[0]!!
        // The converted file must sit in cacheDir/converted_images and start with the two asserted
        // bytes.
        assertEquals(File(app.cacheDir, "converted_images"), jpeg.parentFile)
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), jpeg.readBytes().take(2))
        assertNull(files[1])
        // Every descriptor the converter opened must have been closed.
        assertTrue(images.allClosed())
        converter.clearCache()
        // After clearCache the directory must still exist but be empty; list() returning null
        // would fail the !!.
        assertTrue(jpeg.parentFile!!.list()!!.isEmpty())
    }

    @Test
    fun partsReportProgressAndDropTheConvertedFile() {
        val progress = mutableListOf<Pair<Long, Long>>()
        // Part index 2 of 3, with a callback that records only the byte pairs.
        val part = ImagePartFactory(app.contentResolver).createPartFromUri("files", Uri.parse(png), 2, 3) { _, _, written, length -> progress += written to length }
        // The file name is made from the part index and the png type, which gives image-2.png.
        assertTrue(part.headers!!["Content-Disposition"]!!.contains("filename=\"image-2.png\""))
        part.body.writeTo(Buffer())
        // After a full write, the last report must be (length, length) for a.png's bytes.
        assertEquals(File(app.filesDir, "a.png").length().let { it to it }, progress.last())
        assertTrue(images.allClosed())
        val file = File(app.filesDir, "c")
        // A part built from a file must delete that file once its body has been written.
        ImagePartFactory(app.contentResolver).createPartFromFile("files", file, 0, 1) { _, _, _, _ -> }.body.writeTo(Buffer())
        assertFalse(file.exists())
    }

    @Test
    fun uploadSendsEveryImageAndReportsOverallProgress() {
        // Two responses are queued: a default 200 for the first upload, and a 500 for the second,
        // which must give false.
        MockWebServer().use { server ->
            server.enqueue(MockResponse())
            server.enqueue(MockResponse().setResponseCode(500))
            val progress = mutableListOf<Int>()
            val handler = UploadProgressHandler(app) { progress += it }
            assertTrue(handler.upload(server.url("/upload").toString(), "files", listOf(png, bmp)))
            val body = server.takeRequest().body.readUtf8()
            // The png goes up as image-0.png and the converted bmp as image-1.jpeg, so names
            // follow the list index.
            assertTrue(body.contains("filename=\"image-0.png\"") && body.contains("filename=\"image-1.jpeg\""))
            // Overall progress must end at 100 once the last part is fully written.
            assertEquals(100, progress.last())
            assertFalse(handler.upload(server.url("/upload").toString(), "files", listOf(png)))
        }
    }
}
