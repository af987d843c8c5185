package unnamed

import com.solvavan.riza.data.data.BlendPaintColorListData
import retrofit2.http.GET

interface BlendPaintRemoteApi {
    /**
     * All pen colors at once, grouped as tone, color, contour and glow.
     */
    @GET("colorpen")
    suspend fun getBlendPaintColors(): BlendPaintColorListData
}
