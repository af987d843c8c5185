/*
 * Retrofit calls for camera-I palettes: categories fetched a range at a time, the palettes of one
 * category, and the promotion pop-ups.
 */
package unnamed

import com.solvavan.riza.data.data.CameraIPaletteCategoryData
import com.solvavan.riza.data.data.CameraIPaletteData
import com.solvavan.riza.data.data.CameraIPromotionData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Palettes of camera-I.
 */
interface PaletteApi {
    /**
     * Wrapped in Response, so a failing status arrives as a value to check instead of being
     * thrown.
     */
    @GET("applemode/palette/category/{categoryId}")
    suspend fun getPage(@Path("categoryId") categoryId: Long): Response<List<CameraIPaletteData>>

    /** Camera-I's promotion pop-ups. */
    @GET("applemode/popupmsg")
    suspend fun getPromotions(): List<CameraIPromotionData>

    @GET("applemode/palette/category")
    suspend fun getRange(@Query("index") page: Int, @Query("count") count: Int): List<CameraIPaletteCategoryData>
}
