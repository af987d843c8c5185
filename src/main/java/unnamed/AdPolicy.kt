package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * When the app asks for the user's consent before its ads and analytics start. The consent is
 * stored under "init_analytics_on_create" once the privacy dialog is agreed to.
 */
object AdPolicy {

    fun shouldShowDialog(prefs: SharedPreferences): Boolean = !prefs.getBoolean("init_analytics_on_create", false)

    /** Stores the user's answer to the privacy dialog. */
    fun setAccepted(context: Context, accepted: Boolean) = PrefsUtils.prefs(context).edit().putBoolean("init_analytics_on_create", accepted).apply()

    fun shouldShowRating(prefs: SharedPreferences): Boolean = shouldShowDialog(prefs)

    /** Remembers whether the user is a member (members see no ads). */
    fun setProEnabled(prefs: SharedPreferences, pro: Boolean) = prefs.edit().putBoolean("is_pro", pro).apply()

    fun isPro(prefs: SharedPreferences): Boolean = prefs.getBoolean("is_pro", false)

    /**
     * Whether an order waits for a signed-in user: the pro screen then sends a signed-out user to
     * sign in first and places the order once an id is there. Orders always need the user.
     */
    fun isPromoActive(prefs: SharedPreferences): Boolean = true

    /**
     * Called with the ad config when the main screen starts. The ad SDKs are stand-ins that take
     * no config, so there is nothing to update.
     */
    fun update(config: Any?) {}

    /**
     * Whether the cut-out camera shoots snapshots of the preview rather than full pictures: unless
     * high-resolution saving was bought (the collage's "high_resolution_collage").
     */
    fun canTakeSnapshot(prefs: SharedPreferences): Boolean = !prefs.getBoolean("high_resolution_collage", false)

    // frame panel
    /** Whether the frame panel shows its "more" entry: once the user has given the consent. */
    fun isEntryEnabled(prefs: SharedPreferences): Boolean = !shouldShowDialog(prefs)
}
