/*
 * Picks one of two brush list requests by mode, 0 for getBrushList and any other value for
 * getOtherBrushList, and returns the result of executing it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class RequestExecutionCall(
    private val mode: Int,
    private val self: BrushLocalDataSource,
    private val localVersion: Int,
    private val capability: Int
) : suspend (CoroutineScope) -> Any? {
    operator override suspend fun invoke(scope: CoroutineScope): Any? {
        val call = if (mode == 0) {
            self.brushService.getBrushList(
                local = localVersion,
                capability = capability
            )
        } else {
            self.brushService.getOtherBrushList(
                local = localVersion,
                capability = capability
            )
        }

        // No dispatcher switch happens here, so execute runs on whatever thread invokes this.
        return call.execute()
    }
}
