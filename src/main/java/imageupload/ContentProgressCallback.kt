/*
 * Adapts a body's (bytesWritten, contentLength) callback to a four-argument updater by putting
 * this part's index and the total part count in front.
 */
package imageupload

class ContentProgressCallback(
    private val progressUpdater: (Int, Int, Long, Long) -> Unit,
    private val index: Int,
    private val total: Int
) : (Long, Long) -> Unit {
    override fun invoke(bytesWritten: Long, contentLength: Long) =
        progressUpdater(index, total, bytesWritten, contentLength)
}

typealias FileProgressCallback = ContentProgressCallback
