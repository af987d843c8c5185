package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import retrofit2.Retrofit

/**
 * Camera-I's promotion pop-ups from the server (PaletteApi.getPromotions). A pop-up shows until it
 * is tapped or has been shown as often as its views allow (the JSON views and enabled are read into
 * status and shown); taps and showings are kept per pop-up id.
 */
class CameraIPromotionRepository(
    private val locator: Retrofit,
    private val preferences: SharedPreferences,
) : PromotionDataSource {

    private val api by lazy { locator.create(PaletteApi::class.java) }

    override suspend fun fetch(): PromotionPopup? =
        api.getPromotions().firstOrNull { data ->
            data.shown && !preferences.getBoolean("applemode_popupmsg_clicked${data.applemodePopupmsgId}", false) &&
                preferences.getInt("applemode_popupmsg_views${data.applemodePopupmsgId}", 0) < data.status
        }?.toPopup()

    override suspend fun prefetch(time: Long) {
        preferences.edit { putBoolean("applemode_popupmsg_clicked$time", true) }
    }

    override suspend fun refresh(time: Long) {
        preferences.edit { putInt("applemode_popupmsg_views$time", preferences.getInt("applemode_popupmsg_views$time", 0) + 1) }
    }
}
