/*
 * Behaves the same as ProgressUpdateFunctionA, adapting UploadProgressHandler.progressUpdate to a
 * four-argument function with nullable parameters.
 */
package imageupload

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to UploadProgressHandler.progressUpdate
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ProgressUpdateFunctionB(receiver: Any?) : FunctionReferenceImpl(4, receiver, UploadProgressHandler::class.java, "progressUpdate", "progressUpdate\$app_midcomidcosourceRelease(IIJJ)V", 0), Function4<Int?, Int?, Long?, Long?, Unit> {
    /**
     * Casts the stored receiver to UploadProgressHandler on every call; any other receiver type
     * throws ClassCastException here.
     */
    fun invokeProgressUpdate(index: Int, total: Int, bytesWritten: Long, contentLength: Long) {
        (this.receiver as UploadProgressHandler).progressUpdate(index, total, bytesWritten, contentLength)
    }

    /**
     * Any null argument fails at its !! with NullPointerException, so progressUpdate is called
     * only with all four values present.
     */
    override fun invoke(p1: Int?, p2: Int?, p3: Long?, p4: Long?) {
        invokeProgressUpdate(p1!!, p2!!,
                p3!!, p4!!)
    }
}
