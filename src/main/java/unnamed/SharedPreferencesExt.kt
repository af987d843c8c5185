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

/** Removes the has-more flags named key followed by a category id, so their lists are loaded again from page one. */
fun SharedPreferences.clearFlag(key: String) = removeWithPrefix(key)
