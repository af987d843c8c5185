package unnamed

import com.solvavan.riza.data.data.ExistingUserData
import com.solvavan.riza.data.data.TokenData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Account endpoints. The user is the one whose token the request headers carry.
 */
interface UserApi {
    @FormUrlEncoded
    @POST("user/nickname")
    fun updateName(@Field("nickname") name: String): Call<ResponseBody>

    /**
     * timestamp is in seconds.
     */
    @FormUrlEncoded
    @POST("user/event")
    suspend fun reportEvent(
        @Field("name") name: String,
        @Field("id") id: String?,
        @Field("extra") extra: String?,
        @Field("timestamp") timestamp: String
    ): ResponseBody

    /** Deletes the account of the user (the profile's "reset"). */
    @POST("user/delete")
    fun deleteAccount(): Call<ResponseBody>

    @GET("user/info")
    fun getUserInfo(): Call<ExistingUserData>

    /**
     * Registers this device as a user and answers its token.
     */
    @POST("user/device")
    fun registerDevice(): Call<TokenData>

    /**
     * Signs in the account of a sign-in type (2 QQ, 3 WeChat) and id, and answers its user's token.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun login(@Field("type") type: Int, @Field("openid") openId: String): Call<TokenData>
}
