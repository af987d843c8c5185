package unnamed

import android.content.SharedPreferences

/**
 * Whether the pro screens may ask "really leave?" on back.
 */
object ExitPromptPolicy {
    fun isEnabled(prefs: SharedPreferences): Boolean = prefs.getBoolean("allow_pro_exit_confirmation", true)
}
