package unnamed

import android.content.SharedPreferences

/**
 * Whether the server's configuration asks the user to sign in before paying and before an
 * enhancement (off until it says so).
 */
object ProFeatures {
    fun isAuthBeforePayment(prefs: SharedPreferences): Boolean = prefs.getBoolean("auth_before_payment", false)

    fun isAuthBeforeEnhancement(prefs: SharedPreferences): Boolean = prefs.getBoolean("auth_before_enhancement", false)

    /** Whether the server's configuration offers the pro features on the save result (off until it says so). */
    fun isAvailable(prefs: SharedPreferences): Boolean = prefs.getBoolean("pro_features_available", false)
}
