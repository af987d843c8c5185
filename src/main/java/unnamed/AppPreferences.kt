package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The launch flow's flags in the default preferences: the first run completed (set by the main
 * screen), and the server's ad switch (stored by AdRepository from the launch config); the video
 * editor's save counts (videos and live photos, which time its interstitial) and its watermark
 * switch.
 */
object AppPreferences {

    fun isOnboardingDone(prefs: SharedPreferences): Boolean = prefs.getBoolean("onboarding_complete", false)

    fun shouldShowAds(prefs: SharedPreferences): Boolean = prefs.getBoolean("show_ad", false)

    fun getVideoSaveCount(prefs: SharedPreferences): Int = prefs.getInt("video_save_count", 0)

    fun setVideoSaveCount(prefs: SharedPreferences, count: Int) = prefs.edit { putInt("video_save_count", count) }

    fun getLiveSaveCount(prefs: SharedPreferences): Int = prefs.getInt("live_save_count", 0)

    fun setLiveSaveCount(prefs: SharedPreferences, count: Int) = prefs.edit { putInt("live_save_count", count) }

    fun isWatermarkEnabled(prefs: SharedPreferences): Boolean = prefs.getBoolean("watermark_enabled", true)
}
