package unnamed

import androidx.annotation.DrawableRes
import com.solvavan.riza.app.background.crop.CropRatio

/**
 * One entry of the crop screen's ratio row: the ratio and its icon, plain and selected.
 */
data class CropItem(
    val ratio: CropRatio,
    @DrawableRes val iconRes: Int,
    @DrawableRes val selectedIconRes: Int,
)
