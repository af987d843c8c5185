package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Helpers the composables call with a context.
 */
object ComposeHelpers {
    /** The light tick a wheel gives when it snaps to a mark. */
    @JvmStatic
    fun performSnapFeedback(context: Context) {
        vibrate(context, VibrationEffect.EFFECT_TICK, 10)
    }

    // live photo detail
    /** The firm click a live photo gives when a held press starts its video. */
    @JvmStatic
    fun handleExternalPlayback(context: Context) {
        vibrate(context, VibrationEffect.EFFECT_HEAVY_CLICK, 20)
    }

    /** The short tick that confirms a finished operation (a deleted picture). */
    @JvmStatic
    fun notifyDone(context: Context) {
        vibrate(context, VibrationEffect.EFFECT_CLICK, 10)
    }

    /** The predefined effect where the system has them (Android 10 on), else a one-shot of [fallbackMillis]. */
    private fun vibrate(context: Context, effect: Int, fallbackMillis: Long) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(effect))
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(fallbackMillis, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
