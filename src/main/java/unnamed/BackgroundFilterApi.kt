/*
 * Retrofit interface for the background filter server. It fetches the filter categories and each
 * category's filters, both paged, and returns Calls that the caller executes.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFilterCategoryData
import com.solvavan.riza.data.data.BackgroundFilterData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BackgroundFilterApi {
    /**
     * The page parameter goes out as index, and count is the page's size.
     */
    @GET("background/filter/category")
    fun fetchCategories(@Query("index") page: Int, @Query("count") count: Int): Call<List<BackgroundFilterCategoryData>>

    /**
     * The Rz-Rep-* response headers are stored with each filter.
     */
    @GET("background/filter/category/{categoryId}")
    fun fetchFilters(@Path("categoryId") categoryId: Long, @Query("index") page: Int, @Query("count") count: Int): Call<List<BackgroundFilterData>>
}
