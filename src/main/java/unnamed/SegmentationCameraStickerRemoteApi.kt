/*
 * Declares Retrofit suspend calls that fetch cutout camera materials: background and sticker
 * categories, then the stickers, colors or images of one category by its id. Category lists come
 * back as decoded bodies, while per-category lists come wrapped in Response.
 */
package unnamed

import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundCategoryData
import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundColorData
import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundImageData
import com.solvavan.riza.data.data.SegmentationCameraStickerStickerCategoryData
import com.solvavan.riza.data.data.SegmentationCameraStickerStickerData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Cutout camera materials; each list comes whole in one request.
 */
interface SegmentationCameraStickerRemoteApi {
    /**
     * Without a Response wrapper, an HTTP error status throws instead of returning.
     */
    @GET("cutout/background/category")
    suspend fun fetchBackgroundCategories(): List<SegmentationCameraStickerBackgroundCategoryData>

    /**
     * The categoryId is put into the path, and the Response lets callers check the status and a
     * possibly null body.
     */
    @GET("cutout/sticker/category/{categoryId}")
    suspend fun fetchStickers(@Path("categoryId") categoryId: Long): Response<List<SegmentationCameraStickerStickerData>>

    @GET("cutout/background/color/{categoryId}")
    suspend fun fetchBackgroundColors(@Path("categoryId") categoryId: Long): Response<List<SegmentationCameraStickerBackgroundColorData>>

    @GET("cutout/background/image/{categoryId}")
    suspend fun fetchBackgroundImages(@Path("categoryId") categoryId: Long): Response<List<SegmentationCameraStickerBackgroundImageData>>

    @GET("cutout/sticker/category")
    suspend fun fetchStickerCategories(): List<SegmentationCameraStickerStickerCategoryData>
}
