package unnamed

private class ExecuteRequestContinuation(
    private val repository: TextRepositoryImpl,
    private val start: Int,
    private val end: Int,
) {
    /**
     * Passes start and end unchanged; returns only the executed response's body.
     */
    suspend operator fun invoke() = repository.service.fetchWatermarks(start, end).execute().body()
}
