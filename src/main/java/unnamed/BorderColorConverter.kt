package unnamed

import com.solvavan.riza.data.data.BackgroundBorderColorData

/**
 * A stored border colour as the list shows it; a colour the server marks locked (isUnlock 0)
 * stays locked as the settings decide.
 */
class BorderColorConverter(private val settings: AppSettings) : ValueMapper<BackgroundBorderColorData, BorderColorItem>() {
    override fun map(value: BackgroundBorderColorData) = BorderColorItem(
        colorId = value.colorId,
        color = value.color.parseHexColor(),
        product = ProductInfo(isLocked = settings.requireIfEnabled(value.isUnlock == 0)),
    )
}
