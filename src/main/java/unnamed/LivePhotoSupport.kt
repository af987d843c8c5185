package unnamed

import android.os.Build

/**
 * Whether this device's gallery shows the live photos the app saves: the brands whose own live
 * (motion) photo format the result screen writes.
 */
object LivePhotoSupport {
    private val brands = listOf("xiaomi", "redmi", "huawei", "honor", "oppo", "oneplus", "realme", "vivo", "samsung", "google")

    fun isSupported(): Boolean = brands.any { Build.MANUFACTURER.equals(it, ignoreCase = true) }
}
