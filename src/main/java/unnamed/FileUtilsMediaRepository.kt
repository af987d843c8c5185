package unnamed

import com.solvavan.riza.data.data.HomeAdListData
import com.solvavan.riza.data.data.HomeConfigData
import com.squareup.moshi.Moshi
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The home screen's content from the server: the home page (banners, function entrances and the
 * "all functions" panel, home/info) and the corner ads (advert/homelist).
 */
class FileUtilsMediaRepository(
    private val api: ApiService,
    private val context: CoroutineContext
) {
    data class Corners(val corners: List<HomePageAdEntity>)

    suspend fun loadHomeContent(): Result2<PickModels> = withContext(context) {
        try {
            val body = api.getHomeInfo()
            val data = body.use { Moshi.Builder().build().adapter(HomeConfigData::class.java).fromJson(it.source()) }
            Result2.Success(requireNotNull(data).toDomain())
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    suspend fun loadCorners(): Result2<Corners> = withContext(context) {
        try {
            val ads = (api.getHomeAdList().leftup as List<*>).map {
                val ad = it as HomeAdListData.Ad
                HomePageAdEntity(ad.advertId, ad.image, ad.jumpType, ad.jumpContent)
            }
            Result2.Success(Corners(ads))
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * The save result page's banner: the first of the home page's save page banners, null when
     * there is none or the page can't be loaded. Its jump type: 2 a link shown in the app, 3 an app
     * link, 4 a link for the browser, 5 the pro page; any other opens nothing.
     */
    suspend fun loadSavePageBanner(): Banner? = withContext(context) {
        try {
            val data = api.getHomeInfo().use { Moshi.Builder().build().adapter(HomeConfigData::class.java).fromJson(it.source()) }
            requireNotNull(data).savePageBannerList.firstOrNull()?.let { banner ->
                val action = when (banner.jumpType) {
                    2 -> InAppLinkAction(banner.jumpContent)
                    3 -> banner.jumpContent?.let { DeepLinkAction(it) }
                    4 -> LinkAction(banner.jumpContent)
                    5 -> Banner.Action.Pro
                    else -> null
                }
                Banner(banner.bannerId, banner.preview, action)
            }
        } catch (e: Exception) {
            null
        }
    }
}
