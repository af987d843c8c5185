package unnamed

import android.content.SharedPreferences

/**
 * Removes every preference whose key starts with [prefix], as the listings built by
 * PaginationStrategy keep their keys (the key itself, for example text_style12).
 */
fun clearKeysWithPrefix(preferences: SharedPreferences, prefix: String) = preferences.removeWithPrefix(prefix)
