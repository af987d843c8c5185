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

    companion object {
        /** Applies the mapper to one stored row. */
        fun <F, T> mapValue(value: F, mapper: ValueMapper<F, T>): T = mapper.map(value)

        /** Applies the mapper to each stored row, in order. */
        fun <F, T> mapList(list: List<F>, mapper: ValueMapper<F, T>): List<T> = mapper.mapList(list)
    }
}
