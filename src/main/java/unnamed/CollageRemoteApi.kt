/*
 * Declares, for Retrofit, the collage server's endpoints. They list sticker and filter categories
 * and the items in one category, a page at a time through the index and count query parameters.
 */
package unnamed

import com.solvavan.riza.data.data.CollageFilterCategoryData
import com.solvavan.riza.data.data.CollageFilterData
import com.solvavan.riza.data.data.CollageStickerCategoryData
import com.solvavan.riza.data.data.CollageStickerData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CollageRemoteApi {
    @GET("collage/sticker/category")
    suspend fun fetchStickerCategories(@Query("index") page: Int, @Query("count") count: Int): List<CollageStickerCategoryData>

    /**
     * The item lists come wrapped in Response, so the caller reads the HTTP status itself. The
     * category lists return the decoded body, and Retrofit throws for them on a non-2xx status.
     */
    @GET("collage/sticker/category/{categoryId}")
    suspend fun fetchStickers(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Response<List<CollageStickerData>>

    @GET("collage/filter/category")
    suspend fun fetchFilterCategories(@Query("index") page: Int, @Query("count") count: Int): List<CollageFilterCategoryData>

    @GET("collage/filter/category/{categoryId}")
    suspend fun fetchFilters(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Response<List<CollageFilterData>>
}
