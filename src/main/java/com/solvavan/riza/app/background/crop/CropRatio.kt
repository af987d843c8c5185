package com.solvavan.riza.app.background.crop

import androidx.annotation.StringRes
import com.solvavan.riza.R

/**
 * The crop window's ratio on the crop screen: free, the photo's own, or fixed. A fixed ratio
 * reads height:width as its label (Fixed(16, 9) is "16:9") and is given to the crop view as
 * x = height, y = width; turning a quarter builds it again the other way round.
 */
sealed class CropRatio {
    @get:StringRes
    abstract val labelRes: Int

    data object Free : CropRatio() {
        override val labelRes: Int get() = R.string.image_action_crop_aspect_ratio_custom
    }

    data object Original : CropRatio() {
        override val labelRes: Int get() = R.string.image_action_crop_aspect_ratio_original
    }

    data class Fixed(val height: Int, val width: Int) : CropRatio() {
        override val labelRes: Int
            get() = when (height to width) {
                1 to 1 -> R.string.ratio_1_to_1
                2 to 3 -> R.string.ratio_2_to_3
                3 to 2 -> R.string.ratio_3_to_2
                3 to 4 -> R.string.ratio_3_to_4
                4 to 3 -> R.string.ratio_4_to_3
                9 to 16 -> R.string.ratio_9_to_16
                16 to 9 -> R.string.ratio_16_to_9
                else -> error("No label for $height:$width")
            }
    }
}
