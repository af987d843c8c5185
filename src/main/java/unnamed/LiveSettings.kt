package unnamed

import android.content.SharedPreferences

/**
 * The live photo detail's saving switches, kept in the app's preferences: whether saving as a live
 * photo is offered to a user who is not a member, and whether the automatic save after a capture
 * writes a live photo rather than a still picture. Both are off unless set.
 */
object LiveSettings {
    fun isLiveSaveEnabled(prefs: SharedPreferences): Boolean = prefs.getBoolean("live_save_enabled", false)

    fun isSaveAsLive(prefs: SharedPreferences): Boolean = prefs.getBoolean("save_as_live", false)
}
