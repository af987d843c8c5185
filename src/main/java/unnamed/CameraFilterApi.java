/*
 * Declares the Retrofit HTTP endpoints for camera shooting content: filter and face-sticker
 * categories and their items, fill-light colors, watermarks, timestamp texts, promotions, special
 * filters, skin-color materials and face-sticker search. Each method is a suspending call: the
 * Object return and the Continuation parameter carry the coroutine result. The continuation's type
 * shows whether the body arrives as a bare list, inside a Response wrapper, or as a raw
 * ResponseBody. Paged endpoints take index and count as query parameters, and per-category
 * endpoints put the id into the URL path.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import com.solvavan.riza.data.data.CameraFaceColorData;
import com.solvavan.riza.data.data.CameraFaceFilterData;
import com.solvavan.riza.data.data.CameraFilterCategoryData;
import com.solvavan.riza.data.data.CameraFilterData;
import com.solvavan.riza.data.data.CameraPromotionData;
import com.solvavan.riza.data.data.CameraScreenFlashData;
import com.solvavan.riza.data.data.CameraTimestampImageData;
import com.solvavan.riza.data.data.CameraTimestampTextData;
import com.solvavan.riza.data.data.CameraUnknownFilterData;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CameraFilterApi {
    /**
     * index and count page through results. Some endpoints return a bare list and others wrap it
     * in Response, so callers must unwrap to match.
     */
    @GET("shooting/filter/category")
    Object getFilterCategories(@Query("index") int index, @Query("count") int count, Continuation<? super List<CameraFilterCategoryData>> continuation);

    /**
     * categoryId fills the {categoryId} path segment. The list arrives inside Response, so the
     * caller can read the HTTP status and must take the list from body().
     */
    @GET("shooting/filter/category/{categoryId}")
    Object getFilterCategoryFilters(@Path("categoryId") long categoryId, @Query("index") int index, @Query("count") int count, Continuation<? super Response<List<CameraFilterData>>> continuation);

    @GET("shooting/facesticker/category")
    Object getFaceStickerCategories(@Query("index") int index, @Query("count") int count, Continuation<? super List<CameraFilterCategoryData>> continuation);

    @GET("shooting/facesticker/category/{categoryId}")
    Object getFaceStickerCategoryItems(@Path("categoryId") long categoryId, @Query("index") int index, @Query("count") int count, Continuation<? super Response<List<CameraFaceFilterData>>> continuation);

    /**
     * Takes no paging parameters, so the whole color list comes back in one call as a bare list.
     */
    @GET("shooting/filllight/color")
    Object getFillLightColors(Continuation<? super List<CameraScreenFlashData>> continuation);

    @GET("shooting/watermark")
    Object getWatermarks(@Query("index") int index, @Query("count") int count, Continuation<? super Response<List<CameraTimestampImageData>>> continuation);

    @GET("shooting/timestamp")
    Object getTimestampTexts(@Query("index") int index, @Query("count") int count, Continuation<? super Response<List<CameraTimestampTextData>>> continuation);

    @GET("shooting/popupmsg/halfwindow")
    Object getHalfWindowPromotions(Continuation<? super List<CameraPromotionData>> continuation);

    /**
     * The only endpoint here whose Response wraps a single object rather than a list.
     */
    @GET("shooting/filter/special")
    Object getSpecialFilters(Continuation<? super Response<CameraUnknownFilterData>> continuation);

    @GET("skincolor/shooting/material")
    Object getSkinColorMaterials(Continuation<? super Response<List<CameraFaceColorData>>> continuation);

    /**
     * The caller gets the unparsed ResponseBody, so it decodes the keyword payload itself and must
     * close the body.
     */
    @GET("searchshootingfacesticker/hotkeyword")
    Object getHotKeywords(Continuation<? super ResponseBody> continuation);

    /**
     * Retrofit URL-encodes keyword into the query string. Results page with index and count, like
     * the category item endpoints.
     */
    @GET("searchshootingfacesticker/facesticker")
    Object searchFaceStickers(@Query("keyword") String keyword, @Query("index") int index, @Query("count") int count, Continuation<? super Response<List<CameraFaceFilterData>>> continuation);
}
