package unnamed

/** Suspend lambda: calls the service's getTimestampTexts with a start and count. */
internal class RangeCountLambda(
    private val repo: CameraFilterRepository,
    private val start: Int,
    private val count: Int,
) {
    /**
     * Start and count go straight to the service with no range check; every invoke issues a new
     * request.
     */
    suspend operator fun invoke() = repo.getService().getTimestampTexts(start, count)
}
