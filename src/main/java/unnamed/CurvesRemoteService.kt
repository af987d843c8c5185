/*
 * Retrofit call that fetches the curve presets from the curvecolor path.
 */
package unnamed

import com.solvavan.riza.data.data.CurvesPresetData
import retrofit2.http.GET

interface CurvesRemoteService {
    @GET("curvecolor")
    suspend fun fetchPresets(): List<CurvesPresetData>
}
