package unnamed

/**
 * The promotion pop-ups of a camera screen: the one to show, and what the user did with it.
 */
interface PromotionDataSource {
    /** The pop-up to show now, null if none. */
    suspend fun fetch(): PromotionPopup?

    /** The user tapped pop-up id: it is not shown again. */
    suspend fun prefetch(time: Long)

    /** Pop-up id was shown once more. */
    suspend fun refresh(time: Long)
}
