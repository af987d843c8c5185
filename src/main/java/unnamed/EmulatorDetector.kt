/*
 * Reports an emulator when any one build property matches a known emulator pattern.
 */
package unnamed

import android.os.Build

/**
 * Tells an emulator from a device by the build properties emulator images carry.
 */
object EmulatorDetector {

    /**
     * The checks short-circuit in order. A generic brand counts only together with a generic
     * device name, while every other check is enough on its own.
     */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "ranchu" ||
            Build.PRODUCT.startsWith("sdk") ||
            Build.PRODUCT.contains("emulator") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
}
