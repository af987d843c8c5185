package unnamed

import android.content.Intent

object IntentHelper {

    /**
     * Lets an intent for the main screen reach the MainActivity already running (through its
     * new-intent listener) instead of stacking a second one.
     */
    fun prepare(intent: Intent): Intent =
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
}
