package unnamed

import com.solvavan.riza.data.data.PaymentStateData
import com.solvavan.riza.data.data.ProProductData
import com.solvavan.riza.data.data.ProStateData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Pro products, orders and the pro state of the signed-in user.
 */
interface PaymentApi {
    @GET("vip/state")
    suspend fun queryProState(): ProStateData

    @GET("vip/product")
    suspend fun proProducts(): List<ProProductData>

    /**
     * The body is one of the PaymentOrderData shapes, told apart by its keys.
     */
    @FormUrlEncoded
    @POST("vip/order")
    fun paymentOrder(@Field("productId") productId: String, @Field("payType") payType: Int): Call<ResponseBody>

    /**
     * A Google Play purchase for the server to check and credit to the user.
     */
    @FormUrlEncoded
    @POST("vip/googleplay")
    fun trackGooglePlayPurchase(
        @Field("purchaseToken") token: String?,
        @Field("orderId") order: String?,
        @Field("sku") sku: String?,
        @Field("purchaseTime") time: Long
    ): Call<ResponseBody>

    @GET("vip/paytype")
    fun paymentConfig(): Call<PaymentStateData>
}
