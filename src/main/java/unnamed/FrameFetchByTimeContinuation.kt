/*
 * Suspending call that asks the repository's API for frames by time. It passes time, page size and
 * then page.
 */
package unnamed

class FrameFetchByTimeContinuation(
    private val repository: BackgroundFrameRepository,
    private val `$time`: Long,
    private val `$pageSize`: Int,
    private val `$page`: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return this.repository.getApi().fetchFrameByTime(
            this.`$time`,
            this.`$pageSize`,
            this.`$page`
        )
    }
}
