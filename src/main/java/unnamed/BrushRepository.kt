package unnamed

import com.solvavan.riza.data.data.BrushBoundaryDetectionData
import com.solvavan.riza.data.data.BrushMosaicData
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
}
