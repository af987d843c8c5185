package unnamed

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * Uploads a file to the server's upload endpoint under the path and upload token that
 * TaskService.getUploadParams handed out; authToken is the user's token. extra adds form fields
 * ("x:materialId", ...). Answers the server's JSON.
 */
class Uploader(private val client: OkHttpClient) {

    fun upload(
        file: File,
        path: String,
        token: String,
        authToken: String,
        extra: Map<String, String> = emptyMap()
    ): JSONObject {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", token)
            .addFormDataPart("key", path)
            .apply { extra.forEach { (name, value) -> addFormDataPart(name, value) } }
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        val request = Request.Builder().url(ApiConfig.baseUrl + "upload")
            .header("token", authToken)
            .post(body)
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            check(response.isSuccessful) { "upload ${response.code} $text" }
            return JSONObject(text)
        }
    }
}
