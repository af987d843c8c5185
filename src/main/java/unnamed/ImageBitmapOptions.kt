/*
 * Pairs a bitmap config with an optional color space. The Compose color space is converted to an
 * Android one only on API 26 and later; otherwise the Android one is null. Only the config and the
 * Android color space take part in equals, hashCode and toString.
 */
package unnamed

import android.os.Build
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.toAndroidColorSpace

class ImageBitmapOptions(
    private val config: ImageBitmapConfig,
    private val androidColorSpace: android.graphics.ColorSpace?,
    colorSpaceProvider: () -> ColorSpace?
) {
    /**
     * NONE skips synchronization, so concurrent first reads may run the provider more than once.
     */
    private val colorSpace by lazy(LazyThreadSafetyMode.NONE) { colorSpaceProvider() }

    /**
     * The SDK check is needed because the Android ColorSpace conversion is only available from API
     * 26.
     */
    constructor(
        config: ImageBitmapConfig = ImageBitmapConfig.Argb8888,
        colorSpace: ColorSpace? = null
    ) : this(
        config,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && colorSpace != null) colorSpace.toAndroidColorSpace() else null,
        { colorSpace }
    )

    fun getAndroidColorSpace(): android.graphics.ColorSpace? = androidColorSpace

    fun getConfig(): ImageBitmapConfig = config

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageBitmapOptions) return false

        if (this.config != other.config) return false
        if (this.androidColorSpace != other.androidColorSpace) return false
        return true
    }

    override fun hashCode(): Int {
        // With config hash h and no color space, the result is 31*h.
        val result = this.config.hashCode() * 31
        val androidColorSpace = this.androidColorSpace
        return result + (androidColorSpace?.hashCode() ?: 0)
    }

    override fun toString(): String = "ImageBitmapOptions(config=${this.config}, androidColorSpace=${this.androidColorSpace})"

    companion object {
        /**
         * Shared instance using Argb8888 and no color space, built once with the companion.
         */
        private val DEFAULT = ImageBitmapOptions()

        fun getDefault(): ImageBitmapOptions = DEFAULT
    }
}
