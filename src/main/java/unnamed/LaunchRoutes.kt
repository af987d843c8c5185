package unnamed

import android.content.Intent

/**
 * The screen an intent opens as a route from the app's own screens: the screens above it are
 * closed when it opens.
 */
fun toRoute(intent: Intent): Intent = Intent(intent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

/** The route as an intent that any context can start. */
fun toLaunchIntent(route: Intent): Intent = route.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
