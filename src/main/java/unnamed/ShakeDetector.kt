/*
 * Sensor listener that reports a shake when the acceleration magnitude, in units of Earth gravity,
 * exceeds 2.3. Each qualifying event calls onShake again. setListener and onSensorChanged return
 * early when CrashShield reports this instance as disabled, and pass any thrown error to it.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    interface ShakeListener {

        fun onShake()
    }

    private var listener: ShakeListener? = null

    fun setListener(listener: ShakeListener?) {
        if (CrashShield.isDisabled(this)) {
            return
        }
        try {
            this.listener = listener
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, this)
        }
    }

    override fun onAccuracyChanged(
        sensor: Sensor,
        accuracy: Int
    ) {
        // ignore
        CrashShield.isDisabled(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashShield.isDisabled(this)) {
            return
        }
        try {
            // The listener is read once into a local, so the null check and the call use the same
            // listener.
            val listener = this.listener
            if (listener != null) {
                val x = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val y = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val z = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()
                // At rest the magnitude is about 1, from gravity alone. Readings of (19.6, 9.8,
                // 9.8) m/s² give sqrt(4 + 1 + 1) ≈ 2.45, which is above the threshold.
                val gForce = sqrt(
                    x * x +
                        y * y +
                        z * z
                )
                if (gForce > SHAKE_THRESHOLD) {
                    listener.onShake()
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, this)
        }
    }

    companion object {
        private const val SHAKE_THRESHOLD = 2.3
    }
}
