package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * The app's default shared preferences and small read/write helpers on them.
 */
object PrefsUtils {

    @JvmStatic
    fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The stored string under [key]; when there is none, [compute] supplies it and it is stored.
     */
    @JvmStatic
    fun getOrCompute(prefs: SharedPreferences, key: String, compute: () -> String): String =
        prefs.getString(key, null) ?: compute().also { value -> prefs.edit { putString(key, value) } }

    @JvmStatic
    fun get(prefs: SharedPreferences, key: String, default: Set<String>): Set<String> =
        prefs.getStringSet(key, default) ?: default

    @JvmStatic
    fun setBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit { putBoolean(key, value) }
    }

    /** The stored string under [key], or [default] when there is none. */
    @JvmStatic
    fun getString(prefs: SharedPreferences, key: String, default: String): String = prefs.getString(key, default) ?: default
}

fun SharedPreferences.saveInt(key: String, value: Int) = edit { putInt(key, value) }
