package unnamed

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.edit

/**
 * The screen and start-up state of the app: the device's screen class, the permissions the app
 * holds, whether it is online, and the flags of the launch and first-run flow kept in the
 * default preferences.
 */
object ScreenUtils {

    fun isLargeScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    fun isCameraGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun isStorageGranted(context: Context): Boolean = ContextCompat.checkSelfPermission(
        context,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

    fun isStorageRequested(context: Context): Boolean = PrefsUtils.prefs(context).getBoolean("storage_requested", false)

    fun setStorageHandled(context: Context, handled: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("storage_handled", handled) }

    fun setPermissionPending(context: Context, pending: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("permission_pending", pending) }

    fun setPermissionAsked(context: Context, asked: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("permission_asked", asked) }

    fun setFreshLaunch(prefs: SharedPreferences, fresh: Boolean) = prefs.edit { putBoolean("fresh_launch", fresh) }

    fun setLaunchCount(prefs: SharedPreferences, count: Int) = prefs.edit { putInt("launch_count", count) }

    fun setSessionCount(prefs: SharedPreferences, count: Int) = prefs.edit { putInt("session_count", count) }

    fun isOpenCount(context: Context): Boolean = PrefsUtils.prefs(context).getBoolean("opened", false)

    fun setOpened(context: Context, opened: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("opened", opened) }

    fun isOnboardingSeen(context: Context): Boolean = PrefsUtils.prefs(context).getBoolean("onboarding_seen", false)

    fun setOnboardingSeen(context: Context, seen: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("onboarding_seen", seen) }

    fun isOnboardingPending(context: Context): Boolean = PrefsUtils.prefs(context).getBoolean("permission_pending", false)

    fun setOnboardingComplete(context: Context, complete: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("onboarding_complete", complete) }

    fun setPremiumShown(context: Context, shown: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("premium_shown", shown) }

    /** Notes that the user has favourited a filter. */
    fun markFavorited(prefs: SharedPreferences?, favorited: Boolean) = prefs?.edit { putBoolean("favorited", favorited) }

    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    /**
     * Whether collages are saved at full resolution: set once the pro screen's high-resolution
     * purchase succeeds (ProActivity's "high_resolution_collage").
     */
    fun isHighQualitySaveEnabled(context: Context): Boolean = PrefsUtils.prefs(context).getBoolean("high_resolution_collage", false)

    /**
     * Whether the collage screen still shows its tip on replacing an image; shown until the user
     * first picks a replacement.
     */
    fun shouldShowCollageTip(prefs: SharedPreferences): Boolean = prefs.getBoolean("collage_tip", true)

    fun setCollageTipShown(prefs: SharedPreferences, show: Boolean) = prefs.edit { putBoolean("collage_tip", show) }

    // settings (s6) -------------------------------------------------------------------------------
    /** The settings screen's pro-only "All filters" switch. */
    fun isFilterEnabled(context: Context): Boolean = PrefsUtils.prefs(context).getBoolean("filter_enabled", false)

    fun setFilterEnabled(context: Context, enabled: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("filter_enabled", enabled) }

    /** The settings screen's save-tips switch (the filter's text label on saving); on by default. */
    fun isFilterTextLabelEnabled(prefs: SharedPreferences): Boolean = prefs.getBoolean("filter_text_label", true)

    fun setFilterTextLabelEnabled(prefs: SharedPreferences, enabled: Boolean) = prefs.edit { putBoolean("filter_text_label", enabled) }

    /** Set once the user has gone from the settings screen to the store to update. */
    fun setUpdateClicked(context: Context, clicked: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("update_clicked", clicked) }

    // frame panel
    /** Set once the user has added a frame to the favourites. */
    fun setFavoriteAdded(prefs: SharedPreferences, added: Boolean) = prefs.edit { putBoolean("frame_favorite_added", added) }

    // photo editor save result: the saves counted for its prompts, the rating and the pending offer
    fun getSaveCount(prefs: SharedPreferences): Int = prefs.getInt("save_count", 0)

    fun setSaveCount(prefs: SharedPreferences, count: Int) = prefs.edit { putInt("save_count", count) }

    fun isRated(context: Context): Boolean = PrefsUtils.prefs(context).getBoolean("rated", false)

    fun setRated(context: Context, rated: Boolean) = PrefsUtils.prefs(context).edit { putBoolean("rated", rated) }

    /** Whether the pro offer still waits to be shown once (on until it has been). */
    fun isPendingOffer(prefs: SharedPreferences): Boolean = prefs.getBoolean("pending_offer", true)

    fun setPendingOffer(prefs: SharedPreferences, pending: Boolean) = prefs.edit { putBoolean("pending_offer", pending) }
}
