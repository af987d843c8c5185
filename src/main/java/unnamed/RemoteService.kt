/*
 * Retrofit interface for the editor's remote materials. Filters, stickers, frames and face effects
 * each have a category list and a per-category item list, both paged by the index and count query
 * parameters. One more call fetches adjustments.
 */
package unnamed

import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData
import com.solvavan.riza.data.data.VideoEditorFaceEffectData
import com.solvavan.riza.data.data.VideoEditorFilterCategoryData
import com.solvavan.riza.data.data.VideoEditorFilterData
import com.solvavan.riza.data.data.VideoEditorFrameCategoryData
import com.solvavan.riza.data.data.VideoEditorFrameData
import com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData
import com.solvavan.riza.data.data.VideoEditorStickerCategoryData
import com.solvavan.riza.data.data.VideoEditorStickerData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Video editor materials. type tells the filter lists (and adjustments) apart.
 */
interface RemoteService {
    /**
     * Methods returning a plain list hand back the body directly; for these, Retrofit throws
     * HttpException on a non-2xx status, so callers see either a result or an exception.
     */
    @GET("videoeditor/filter/category")
    suspend fun fetchFilterCategories(@Query("type") type: Int, @Query("index") page: Int, @Query("count") count: Int): List<VideoEditorFilterCategoryData>

    /**
     * Item lists come wrapped in Response so the caller can check the status first; unwrap turns
     * one into its body or an exception.
     */
    @GET("videoeditor/filter/category/{categoryId}")
    suspend fun fetchFilters(@Path("categoryId") categoryId: Long, @Query("type") type: Int, @Query("index") page: Int, @Query("count") count: Int): Response<List<VideoEditorFilterData>>

    @GET("videoeditor/sticker/category")
    suspend fun fetchStickerCategories(@Query("index") page: Int, @Query("count") count: Int): List<VideoEditorStickerCategoryData>

    @GET("videoeditor/sticker/category/{categoryId}")
    suspend fun fetchStickers(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Response<List<VideoEditorStickerData>>

    /**
     * categoryId is substituted into the path; unlike the filter calls, no type parameter is sent.
     */
    @GET("videoeditor/frame/category/{categoryId}")
    suspend fun fetchFrames(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Response<List<VideoEditorFrameData>>

    @GET("videoeditor/facesticker/category/{categoryId}")
    suspend fun fetchFaceEffects(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Response<List<VideoEditorFaceEffectData>>

    @GET("videoeditor/facesticker/category")
    suspend fun fetchFaceEffectCategories(@Query("index") page: Int, @Query("count") count: Int): List<VideoEditorFaceEffectCategoryData>

    @GET("videoeditor/frame/category")
    suspend fun fetchFrameCategories(@Query("index") page: Int, @Query("count") count: Int): List<VideoEditorFrameCategoryData>

    /**
     * Unpaged: the whole adjustment list for a type arrives in one response.
     */
    @GET("videoeditor/adjustment")
    suspend fun fetchRemoteAdjustments(@Query("type") type: Int): Response<List<VideoEditorRemoteAdjustmentData>>
}
