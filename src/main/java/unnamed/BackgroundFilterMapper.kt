package unnamed

import com.solvavan.riza.data.data.BackgroundFilterData

/**
 * Converts stored background filters to BackgroundFilterEntity as the favorite converter does,
 * with the filter's own category, favorite flag and lock.
 */
class BackgroundFilterMapper(
    private val favoriteConverter: BackgroundFavoriteConverter,
) : ValueMapper<BackgroundFilterData, BackgroundFilterEntity>() {

    override fun forward(value: BackgroundFilterData): BackgroundFilterEntity =
        favoriteConverter.toModel(value.toFavorite()).copy(
            categoryId = value.categoryId,
            favorite = value.isSelected,
            product = ProductInfo(isLocked = value.isUnlock == 0, isUnlockable = value.isVideoAd == 1),
        )
}
