/*
 * Retrofit declarations for the editor's brush lists, each paged through the index and count query
 * parameters. The three suspend endpoints return Response, so an HTTP error status reaches the
 * caller to inspect instead of being thrown. The line and other lists return Call, which the
 * caller must run with execute or enqueue.
 */
package unnamed

import com.solvavan.riza.data.data.BrushBoundaryDetectionData
import com.solvavan.riza.data.data.BrushData
import com.solvavan.riza.data.data.BrushMosaicData
import com.solvavan.riza.data.data.BrushSegmentationBoundaryDetectionData
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Brush endpoints of the photo editor.
 */
interface BrushRepository {
    @GET("brush/outline")
    suspend fun fetchBoundaryDetectionBrushes(@Query("index") page: Int, @Query("count") count: Int): Response<List<BrushBoundaryDetectionData>>

    @GET("brush/pixel")
    suspend fun fetchMosaicBrushes(@Query("index") page: Int, @Query("count") count: Int): Response<List<BrushMosaicData>>

    /**
     * local is sent as index and capability as count, the same pair the outline and pixel
     * endpoints name page and count.
     */
    @GET("brush/line")
    fun getBrushList(@Query("index") local: Int, @Query("count") capability: Int): Call<List<BrushData>>

    @GET("brush/other")
    fun getOtherBrushList(@Query("index") local: Int, @Query("count") capability: Int): Call<List<BrushData>>

    @GET("brush/cutout")
    suspend fun getSegmentationBoundaryDetection(@Query("index") local: Int, @Query("count") capability: Int): Response<List<BrushSegmentationBoundaryDetectionData>>
}
