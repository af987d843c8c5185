/*
 * Turns a server image category into the image tabs' data: a category entity and one URL-image
 * swatch per image. Lock flags come from isUnlock being 0, passed through
 * settings.requireIfEnabled, and only the category also reads isVideoAd == 1 as unlockable.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundImageCategoryData
import com.solvavan.riza.data.data.BackgroundImageData

/**
 * An image category of the server as the image tabs show it, its images as swatches.
 */
class BackgroundImageCategoryMapper(private val settings: AppSettings) : ValueMapper<BackgroundImageCategoryData, BorderColorData>() {
    override fun map(value: BackgroundImageCategoryData) = BorderColorData(
        category = BackgroundCategoryEntity(
            value.categoryId,
            value.name,
            ProductInfo(isLocked = settings.requireIfEnabled(value.isUnlock == 0), isUnlockable = value.isVideoAd == 1),
        ),
        colors = value.backgroundList.map { image ->
            image as BackgroundImageData
            // The cast above throws unless each list element is a BackgroundImageData.
            ColorModel(
                style = BackgroundStyle.UrlImage(image.image, image.thumb),
                productInfo = ProductInfo(isLocked = settings.requireIfEnabled(image.isUnlock == 0)),
            )
        },
    )
}
