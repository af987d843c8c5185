package unnamed

import com.solvavan.riza.data.data.BackgroundBorderColorData
import com.solvavan.riza.data.data.BackgroundColorCategoryData
import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import com.solvavan.riza.data.data.BackgroundImageCategoryData
import com.solvavan.riza.data.data.BackgroundStickerCategoryData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Photo editor materials. index is the 1-based page and count its size.
 */
interface StickerApi {
    @GET("background/color/category")
    fun getBorderColorPage(@Query("index") page: Int, @Query("count") pageSize: Int): Call<List<BackgroundColorCategoryData>>

    @GET("background/sticker/category")
    fun getStickerPage(@Query("index") page: Int, @Query("count") pageSize: Int): Call<List<BackgroundStickerCategoryData>>

    @GET("background/frame/category")
    fun getFramePage(@Query("index") page: Int, @Query("count") pageSize: Int): Call<List<BackgroundFrameCategoryData>>

    @GET("background/image/category")
    fun getBackgroundPage(@Query("index") page: Int, @Query("count") pageSize: Int): Call<List<BackgroundImageCategoryData>>

    @GET("background/bordercolor")
    fun getBorderColors(@Query("index") page: Int, @Query("count") count: Int): Call<List<BackgroundBorderColorData>>
}
