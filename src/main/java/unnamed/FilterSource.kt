package unnamed

/**
 * A filter or face effect of the camera and video editor lists. effectType keys it by category,
 * type (1 a filter, 2 a face sticker) and id; url is the archive that loading it downloads.
 */
data class FilterSource(
    val effectType: EffectType,
    val isFavorite: Boolean,
    val name: String,
    val richText: FilterRichText?,
    val color: Int,
    val preview: String,
    val url: String,
    val previews: List<String>,
    val isDownloaded: Boolean,
    val productInfo: ProductInfo,
) {
    data class EffectType(val categoryId: Long, val type: Int, val id: Long)

    /** The camera list's item it stands for (the camera's StartupObserver applies it again). */
    val source: CameraFilterEntity
        get() = CameraFilterEntity(
            CameraFilterEntity.Key(effectType.categoryId, effectType.type, effectType.id),
            name, preview, url, productInfo, richText = richText, color = color, isFavorite = isFavorite
        )

    data class FilterRichText(
        val title: String,
        val subTitle: String?,
        val tags: List<TagChip> = emptyList(),
    ) {
        data class TagChip(val name: String, val color: Int)
    }
}
