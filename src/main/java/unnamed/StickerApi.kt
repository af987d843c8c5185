/*
 * Declares the Retrofit endpoints for the photo editor's background materials. It covers category
 * pages for colours, stickers, frames and images, and the border colours. It also covers the
 * sticker and frame panels' item lists, keyword searches and hot keywords. Each method returns an
 * unexecuted Call that the caller runs or enqueues, and the paths are relative to the Retrofit
 * base URL.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundBorderColorData
import com.solvavan.riza.data.data.BackgroundColorCategoryData
import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import com.solvavan.riza.data.data.BackgroundImageCategoryData
import com.solvavan.riza.data.data.BackgroundStickerCategoryData
import retrofit2.Call
import com.solvavan.riza.data.data.BackgroundStickerData
import com.solvavan.riza.data.data.BackgroundFrameData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Photo editor materials. index is the 1-based page and count its size.
 */
interface StickerApi {
    /**
     * Reads background/color/category, the colour categories; page 1 with pageSize 20 sends
     * index=1&count=20.
     */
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

    // sticker panel
    @GET("background/sticker/category/{id}")
    fun getStickers(@Path("id") categoryId: Long, @Query("index") page: Int, @Query("count") pageSize: Int): Call<List<BackgroundStickerData>>

    /**
     * Takes no paging: the whole keyword list comes in one response.
     */
    @GET("background/sticker/hotkeyword")
    fun getHotKeywords(): Call<List<String>>

    /**
     * Retrofit URL-encodes the keyword into the query, so spaces and non-ASCII text can be passed
     * as typed.
     */
    @GET("background/sticker/search")
    fun searchStickers(@Query("keyword") keyword: String, @Query("index") page: Int, @Query("count") pageSize: Int): Call<List<BackgroundStickerData>>

    // frame panel
    @GET("background/frame/category/{id}")
    fun getFrames(@Path("id") categoryId: Long, @Query("index") page: Int, @Query("count") pageSize: Int): Call<List<BackgroundFrameData>>

    // frame search: the frames found for a keyword and the search's hot keywords (guessed routes)
    @GET("background/frame/search")
    fun searchFrames(@Query("keyword") keyword: String, @Query("index") page: Int, @Query("count") pageSize: Int): Call<List<BackgroundFrameData>>

    /**
     * The frame panel's version of getHotKeywords, with the same unpaged response.
     */
    @GET("background/frame/hotkeyword")
    fun getFrameHotKeywords(): Call<List<String>>
}
