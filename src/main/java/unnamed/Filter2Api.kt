/*
 * Declares the Retrofit GET calls for the adjustment panel: category lists, background blends, and
 * a category's filters, kira and halo items. The two category calls return bodies directly, so a
 * non-2xx reply throws; the rest return Response, leaving status checks to callers.
 */
package unnamed

import com.solvavan.riza.data.data.Filter2BackgroundBlendData
import com.solvavan.riza.data.data.Filter2CategoryData
import com.solvavan.riza.data.data.Filter2Data
import com.solvavan.riza.data.data.Filter2GlowData
import com.solvavan.riza.data.data.Filter2KiraKiraData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Filter2Api {
    /**
     * The page argument goes out as the index query parameter, beside count.
     */
    @GET("adjustment/category")
    suspend fun getCategories(@Query("index") page: Int, @Query("count") count: Int): List<Filter2CategoryData>

    /**
     * The categories that come after the plain pages, in one list.
     */
    @GET("adjustment/category/extra")
    suspend fun getExtraCategories(): List<Filter2CategoryData>

    @GET("adjustment/bgcolor")
    suspend fun getBackgroundBlends(): Response<List<Filter2BackgroundBlendData>>

    /**
     * categoryId fills the path segment; paging works as in getCategories.
     */
    @GET("adjustment/category/{categoryId}")
    suspend fun getFilters(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Response<List<Filter2Data>>

    @GET("adjustment/kira/{categoryId}")
    suspend fun getKiraKiraFilters(@Path("categoryId") categoryId: Long): Response<List<Filter2KiraKiraData>>

    @GET("adjustment/halo/{categoryId}")
    suspend fun getGlowFilters(@Path("categoryId") categoryId: Long): Response<List<Filter2GlowData>>
}
