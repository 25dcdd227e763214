// Stand-in for OkHttp's media type (z_2) and multipart part (A_2.b_2) under their shortened
// names, handing on to the real okhttp3.
package k6

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class z_2(val mediaType: MediaType) {
    companion object {
        fun d(value: String?) = value?.toMediaTypeOrNull()?.let { z_2(it) }
    }
}

object A_2 {
    class b_2(val part: MultipartBody.Part) {
        companion object {
            fun b(name: String, filename: String?, body: RequestBody) =
                b_2(MultipartBody.Part.createFormData(name, filename, body))
        }
    }
}
