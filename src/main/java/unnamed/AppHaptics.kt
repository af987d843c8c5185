/*
 * Gives the cut-out camera's buttons a LongPress haptic through Compose's HapticFeedback;
 * rememberAppHaptics wraps whatever HapticFeedback the composition currently provides.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

/** The short vibration the cut-out camera's buttons give when pressed. */
class AppHaptics(private val haptics: HapticFeedback) {
    fun perform() {
        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
    }
}

@Composable
fun rememberAppHaptics(): AppHaptics {
    val haptics = LocalHapticFeedback.current
    // Keyed on haptics, so a new wrapper is made only when the provided HapticFeedback changes,
    // not on every recomposition.
    return remember(haptics) { AppHaptics(haptics) }
}
