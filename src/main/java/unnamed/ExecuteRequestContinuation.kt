package unnamed

internal class ExecuteRequestContinuation(
    private val repository: TextRepositoryImpl,
    private val start: Int,
    private val end: Int,
) {
    /**
     * Passes start and end unchanged; returns the page the service gives.
     */
    suspend operator fun invoke() = repository.service.getTextWatermarks(start, end)
}
