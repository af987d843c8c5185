package unnamed

/**
 * A camera-I palette as loaded from its archive: the base map, the intensity colour range, the LUT
 * effects and the palette's own effects, and the adjustment it starts with.
 */
data class FilterInfo(
    val id: Long,
    val tag: Long,
    val detailDetailAdapter: ImageSource.EffectFileRef?,
    val albumNameStrategy: Int,
    val albumNumber: Int,
    val song: List<CameraFilterDetail.Effect2>,
    val mAdapterList: List<CameraFilterDetail.Effect2>,
    val config: ListItemCallback,
)
