package unnamed

import com.solvavan.riza.data.data.BackgroundStickerCategoryData

/**
 * A sticker category of the server as the sticker tabs show it.
 */
class BackgroundMapper(private val settings: AppSettings) : ValueMapper<BackgroundStickerCategoryData, BackgroundStickerCategoryEntity>() {
    override fun map(value: BackgroundStickerCategoryData) = BackgroundStickerCategoryEntity(
        id = value.categoryId,
        previewUrl = value.preview,
        product = ProductInfo(isLocked = settings.requireIfEnabled(value.isUnlock == 0), isUnlockable = value.isVideoAd == 1),
    )
}
