package unnamed

import android.content.SharedPreferences

/**
 * The launch flow's flags in the default preferences: the first run completed (set by the main
 * screen), and the server's ad switch (stored by AdRepository from the launch config).
 */
object AppPreferences {

    fun isOnboardingDone(prefs: SharedPreferences): Boolean = prefs.getBoolean("onboarding_complete", false)

    fun shouldShowAds(prefs: SharedPreferences): Boolean = prefs.getBoolean("show_ad", false)
}
