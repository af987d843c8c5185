package unnamed

/**
 * The twelfth stage of the launch pipeline: collect, and collectAfterPro after a Pro purchase.
 */
interface TwelfthStageSource {
    suspend fun collect()

    suspend fun collectAfterPro()
}
