package unnamed

import com.solvavan.riza.data.data.BackgroundFrameCategoryData

/**
 * A frame category of the server as the frame tabs show it.
 */
class FrameMapper(private val settings: AppSettings) : ValueMapper<BackgroundFrameCategoryData, FrameData>() {
    override fun map(value: BackgroundFrameCategoryData) = FrameData(
        category = BackgroundCategoryEntity(
            value.categoryId,
            value.categoryName,
            ProductInfo(isLocked = settings.requireIfEnabled(value.isUnlock == 0)),
        ),
        type = value.tpType,
    )
}
