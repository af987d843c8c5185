package unnamed

/**
 * The enhancement home screen's content as the server describes it; serviceAvailable is its
 * serviceStatus 1.
 */
data class EnhancementHomeState(
    val materialId: Long,
    val title: String,
    val subtitle: String,
    val preview: String,
    val tip: String,
    val moreUrl: String,
    val serviceAvailable: Boolean,
)
