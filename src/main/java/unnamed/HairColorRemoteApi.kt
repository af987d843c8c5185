/*
 * A Retrofit endpoint that fetches one page of hair dye data by page index and page size.
 */
package unnamed

import com.solvavan.riza.data.data.HairColorData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface HairColorRemoteApi {
    @GET("hairdye")
    suspend fun fetchPage(@Query("index") page: Int, @Query("count") count: Int): Response<List<HairColorData>>
}
