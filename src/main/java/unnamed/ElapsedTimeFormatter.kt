/*
 * Turns animation progress into the elapsed recording time shown by the timer.
 */
package unnamed

import androidx.compose.animation.core.Animatable

/** Formats the elapsed part of the recording as mm:ss. */
class ElapsedTimeFormatter(
    private val durationMillis: Int,
    private val progress: Animatable<Float, *>
) : () -> String {
    override fun invoke(): String {
        val realTime = durationMillis * progress.value
        val minutes = (realTime / 60_000f).toInt()
        // Example: 90000 ms at progress 1 gives minutes 1, and the remaining 30000 ms gives
        // seconds 30, so the text is "01:30". Fractions are truncated.
        val seconds = ((realTime - 60_000 * minutes) / 1_000f).toInt()
        return "${"%02d".format(minutes)}:${"%02d".format(seconds)}"
    }
}
