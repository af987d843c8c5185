package unnamed

import android.content.SharedPreferences

/** The stored string under key, or default when none is stored. */
fun SharedPreferences.readString(key: String, default: String): String = getString(key, default) ?: default
