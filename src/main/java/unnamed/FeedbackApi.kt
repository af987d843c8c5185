/*
 * Posts feedback as a form-encoded body; a null logUrl leaves that field out.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FeedbackApi {
    @FormUrlEncoded
    @POST("feedback")
    suspend fun submitFeedback(
        @Field("content") content: String,
        @Field("contact") contact: String,
        @Field("logUrl") logUrl: String?
    ): ResponseBody
}
