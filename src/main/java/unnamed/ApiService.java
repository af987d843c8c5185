/*
 * Declares Retrofit GET endpoints. Each method takes a Kotlin Continuation as its last parameter
 * and returns Object, so Retrofit treats it as a suspend function: a coroutine caller suspends
 * until the response is converted into the type bound on that Continuation. Paths are relative and
 * resolve against the base URL of whatever Retrofit instance creates the interface. The home info
 * call returns a raw ResponseBody that the caller must parse and close. The other calls return
 * typed data objects or lists. The four paged text endpoints share the same index and count query
 * pair.
 */
package unnamed;

import com.solvavan.riza.data.data.ConfigData;
import com.solvavan.riza.data.data.GlobalConfigData;
import com.solvavan.riza.data.data.HomeAdListData;
import com.solvavan.riza.data.data.LaunchPageInfoData;
import com.solvavan.riza.data.data.SettingsConfigData;
import com.solvavan.riza.data.data.TextColorData;
import com.solvavan.riza.data.data.TextContentServerData;
import com.solvavan.riza.data.data.TextFontData;
import com.solvavan.riza.data.data.TextStyleCategoryData;
import com.solvavan.riza.data.data.TextStyleData;
import com.solvavan.riza.data.data.TextWatermarkData;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络服务接口
 */
public interface ApiService {

    /**
     * 获取全局配置
     */
    @GET("config/launch")
    Object getGlobalConfig(Continuation<? super GlobalConfigData> continuation);

    /**
     * 获取首页信息
     */
    @GET("home/info")
    Object getHomeInfo(Continuation<? super ResponseBody> continuation);

    /**
     * 获取启动页
     */
    @GET("launch/page")
    Object getLaunchPage(Continuation<? super LaunchPageInfoData> continuation);

    /**
     * 获取首页广告列表
     */
    @GET("advert/homelist")
    Object getHomeAdList(Continuation<? super HomeAdListData> continuation);

    /**
     * 获取设置菜单
     */
    @GET("homepage/menu")
    Object getSettingsMenu(Continuation<? super List<SettingsConfigData>> continuation);

    /**
     * 获取通用配置
     */
    @GET("config/common")
    Object getCommonConfig(Continuation<? super ConfigData> continuation);

    /** The text tool's preset sentences, by category. */
    @GET("background/text/content")
    Object getTextContents(Continuation<? super List<TextContentServerData>> continuation);

    /** The text tool's colours; each colour's type is its group. */
    @GET("background/text/color")
    Object getTextColors(Continuation<? super List<TextColorData>> continuation);

    /**
     * Paged font list: page goes out as the "index" query parameter and count as "count", so page
     * 2 with count 20 requests background/text/font?index=2&count=20.
     */
    @GET("background/text/font")
    Object getTextFonts(@Query("index") int page, @Query("count") int count, Continuation<? super List<TextFontData>> continuation);

    /**
     * Paged style categories, using the same index and count query pair as the font list.
     */
    @GET("background/text/style/category")
    Object getTextStyleCategories(@Query("index") int page, @Query("count") int count, Continuation<? super List<TextStyleCategoryData>> continuation);

    /**
     * categoryId fills the {categoryId} path segment, so categoryId 7, page 0 and count 30 request
     * background/text/style/category/7?index=0&count=30.
     */
    @GET("background/text/style/category/{categoryId}")
    Object getTextStyles(@Path("categoryId") long categoryId, @Query("index") int page, @Query("count") int count, Continuation<? super List<TextStyleData>> continuation);

    /**
     * Paged watermark list, with the same index and count query pair as the other text endpoints.
     */
    @GET("background/text/watermark")
    Object getTextWatermarks(@Query("index") int page, @Query("count") int count, Continuation<? super List<TextWatermarkData>> continuation);

}
