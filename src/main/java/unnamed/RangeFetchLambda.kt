package unnamed

/** Suspend lambda: calls the service's getWatermarks with an offset and count. */
internal class RangeFetchLambda(
    private val repo: CameraFilterRepository,
    private val offset: Int,
    private val count: Int,
) {
    /**
     * Arguments are forwarded unchanged, and the service is fetched again on every invoke, so
     * nothing is cached between calls.
     */
    suspend operator fun invoke() = repo.getService().getWatermarks(offset, count)
}
