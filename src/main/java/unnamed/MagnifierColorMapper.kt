package unnamed

import com.solvavan.riza.data.data.BackgroundMagnifierColorData

/**
 * A stored magnifier colour as the colour list shows it: its id is the colour's colorId, and a
 * colour the server marks locked (isUnlock 0) stays locked as the settings decide.
 */
class MagnifierColorMapper(private val settings: AppSettings) {
    fun map(data: BackgroundMagnifierColorData) = BackgroundMagnifierColorEntity(
        id = data.colorId,
        color = data.color.parseHexColor(),
        product = ProductInfo(isLocked = settings.requireIfEnabled(data.isUnlock == 0)),
    )
}
