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
}
