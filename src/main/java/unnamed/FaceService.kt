/*
 * Declares the face tools' server calls as a Retrofit interface of suspend functions. Calls that
 * return Response leave the HTTP status and a possibly null body to the caller. The reshape and
 * makeup category calls return the parsed list directly, so an HTTP error throws instead.
 */
package unnamed

import com.solvavan.riza.data.data.FaceBundleData
import com.solvavan.riza.data.data.FaceColorData
import com.solvavan.riza.data.data.FaceMakeupCategoryData
import com.solvavan.riza.data.data.FaceMakeupData
import com.solvavan.riza.data.data.FacePlumpData
import com.solvavan.riza.data.data.FaceReshapeProductData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FaceService {
    @GET("face/plump")
    suspend fun getFacePlumps(): Response<List<FacePlumpData>>

    @GET("face/reshape")
    suspend fun getFaceReshapes(): List<FaceReshapeProductData>

    /**
     * Paged: categoryId goes into the path, while index and count go into the query string.
     */
    @GET("face/makeup/category/{categoryId}")
    suspend fun getFaceMakeups(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Response<List<FaceMakeupData>>

    @GET("face/skincolor")
    suspend fun getFaceColors(): Response<List<FaceColorData>>

    @GET("face/makeup/category")
    suspend fun getFaceMakeupCategories(@Query("index") page: Int, @Query("count") count: Int): List<FaceMakeupCategoryData>

    @GET("face/autobeauty")
    suspend fun getFaceBundles(): Response<List<FaceBundleData>>
}
