package unnamed

/**
 * The adjustments the video editor's filter panel offers: local ones, built into the app and told
 * apart by their filter's class, and remote ones, downloaded and told apart by their id.
 */
object Adjustments {
    sealed interface Item {
        /** The slider's value before the adjustment is applied; a remote one starts at full strength. */
        val defaultValue: Float
            get() = when (this) {
                is Local -> filter.defaultIntensity
                is Remote -> 1f
            }

        data class Local(val filter: LocalFilter) : Item

        data class Remote(val detail: CameraFilterEntity) : Item {
            /** A downloadable adjustment as listed: named by its id; its archive is downloadResName. */
            constructor(adjustment: VideoAdjustmentEntity) : this(
                CameraFilterEntity(
                    CameraFilterEntity.Key(0L, 3, adjustment.adjustmentId),
                    adjustment.name,
                    adjustment.unselectedResName,
                    adjustment.downloadResName,
                    adjustment.productInfo
                )
            )
        }
    }

    /**
     * A built-in adjustment and the intensity it starts at.
     */
    abstract class LocalFilter {
        abstract val defaultIntensity: Float
    }
}
