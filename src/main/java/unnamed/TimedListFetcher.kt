/*
 * Deferred suspend call that, each time it is invoked, fetches one page of frames by time from the
 * repository's api, using the captured time, page index and page size.
 */
package unnamed

internal class TimedListFetcher(
    private val repository: BackgroundFrameRepository,
    private val timeMillis: Long,
    private val pageIndex: Int,
    private val pageSize: Int
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return repository.api.getFramesByTime(timeMillis, pageIndex, pageSize)
    }
}
