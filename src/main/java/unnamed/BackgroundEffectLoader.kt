package unnamed

/**
 * Loads the effects of the photo editor: a server effect of the adjustments panel, read from its
 * package (the adjustments' repository, FilterUseCase).
 */
interface BackgroundEffectLoader {
    /** Opens the plain filter's material [uniqueName] and reads its config into an edit item. */
    suspend fun refreshCategory(id: Long, effectType: EffectType, uniqueName: String): LoadResult<EditItem.Filter>
}
