package unnamed

import android.content.SharedPreferences

/** The stored string under key, or default when none is stored. */
fun SharedPreferences.readString(key: String, default: String): String = getString(key, default) ?: default

/** Removes every key that starts with prefix, as the per-category has-more flags are named. */
fun SharedPreferences.removeWithPrefix(prefix: String) {
    val editor = edit()
    for (key in all.keys) {
        if (key.startsWith(prefix)) editor.remove(key)
    }
    editor.apply()
}

/** Removes one has-more flag, so its list is loaded again from page one. */
fun SharedPreferences.clearFlag(key: String) = edit().remove(key).apply()
