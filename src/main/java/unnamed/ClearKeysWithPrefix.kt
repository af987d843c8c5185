package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Removes every preference whose key starts with [prefix], as the listings built by
 * PaginationStrategy keep their keys (the key itself, for example text_style12).
 */
fun clearKeysWithPrefix(preferences: SharedPreferences, prefix: String) {
    val keys = preferences.all.keys.filter { it.startsWith(prefix) }
    preferences.edit { keys.forEach { remove(it) } }
}
