/*
 * Declares the face sticker server calls for Retrofit. The category list comes back parsed and
 * throws on an HTTP error; the sticker calls return a Response to check.
 */
package unnamed

import com.solvavan.riza.data.data.FaceStickerCategoryData
import com.solvavan.riza.data.data.FaceStickerData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FaceStickerApi {
    @GET("facesticker/category")
    suspend fun getCategories(): List<FaceStickerCategoryData>

    /**
     * The index and count query parameters page through one category's stickers.
     */
    @GET("facesticker/category/{categoryId}")
    suspend fun getStickers(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Response<List<FaceStickerData>>

    @GET("facesticker/{stickerId}")
    suspend fun getSticker(@Path("stickerId") stickerId: Long): Response<FaceStickerData>
}
