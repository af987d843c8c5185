package unnamed

/**
 * Keeps no result; every invoke calls fetchFonts on the service again.
 */
private class SuspendFetchContinuation(
    private val repository: TextRepositoryImpl,
) {
    suspend operator fun invoke() = repository.service.fetchFonts()
}
