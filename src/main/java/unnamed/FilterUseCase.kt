package unnamed

/**
 * The blend filters; the launch pipeline runs applyFilter, and applyFilterAfterPro after a Pro
 * purchase.
 */
interface FilterUseCase {
    suspend fun applyFilter()

    suspend fun applyFilterAfterPro()
}
