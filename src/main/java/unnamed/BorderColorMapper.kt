package unnamed

import android.graphics.drawable.GradientDrawable
import com.solvavan.riza.data.data.BackgroundColorCategoryData

/**
 * A colour category of the server as the colour tabs show it. A colour of one value is a solid
 * swatch; more values make a gradient, its direction coded as the text styles code it (1 top to
 * bottom ... 8 top right to bottom left; 0 or none top to bottom).
 */
class BorderColorMapper(private val settings: AppSettings) : ValueMapper<BackgroundColorCategoryData, BorderColorData>() {
    override fun map(value: BackgroundColorCategoryData) = BorderColorData(
        category = BackgroundCategoryEntity(
            value.categoryId,
            value.name,
            ProductInfo(isLocked = settings.requireIfEnabled(value.isUnlock == 0), isUnlockable = value.isVideoAd == 1),
        ),
        colors = value.colorList.map { color ->
            val colors = color.color.map { it.parseHexColor() }
            ColorModel(
                style = if (colors.size == 1) {
                    BackgroundStyle.SolidBackground(colors[0])
                } else {
                    BackgroundStyle.GradientBackground(orientation(color.direction), colors.toIntArray())
                },
                productInfo = ProductInfo(isLocked = settings.requireIfEnabled(color.isUnlock == 0)),
            )
        },
    )

    private fun orientation(direction: Int) = when (direction) {
        2 -> GradientDrawable.Orientation.BOTTOM_TOP
        3 -> GradientDrawable.Orientation.LEFT_RIGHT
        4 -> GradientDrawable.Orientation.RIGHT_LEFT
        5 -> GradientDrawable.Orientation.BL_TR
        6 -> GradientDrawable.Orientation.BR_TL
        7 -> GradientDrawable.Orientation.TL_BR
        8 -> GradientDrawable.Orientation.TR_BL
        else -> GradientDrawable.Orientation.TOP_BOTTOM
    }
}
