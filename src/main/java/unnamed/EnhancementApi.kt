package unnamed

import com.solvavan.riza.data.data.EnhancementProcessResultData
import com.solvavan.riza.data.data.EnhancementQuotaData
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

interface EnhancementApi {
    /**
     * Raw EnhancementHomeData JSON, which the repository caches as it is.
     */
    @GET("enhancement/home")
    suspend fun getHomeData(): ResponseBody

    /**
     * Raw JSON list of EnhancementProductData.
     */
    @GET("enhancement/product")
    suspend fun getProducts(): ResponseBody

    @GET("enhancement/quota")
    suspend fun getQuota(): EnhancementQuotaData

    /**
     * resultType 1 is done (image set), 2 still processing, anything else failed.
     */
    @GET("enhancement/task/{taskId}")
    suspend fun getProcessResult(@Path("taskId") taskId: String): EnhancementProcessResultData
}
