/*
 * Retrofit call for one page of magnifier colours: page is sent as index, count as the page size.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundMagnifierColorData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface MagnifierColorApi {
    @GET("background/magnifiercolor")
    fun getColors(@Query("index") page: Int, @Query("count") count: Int): Call<List<BackgroundMagnifierColorData>>
}
