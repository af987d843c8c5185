package unnamed

/**
 * Keeps no result; every invoke calls getTextContents on the service again.
 */
internal class SuspendFetchContinuation(
    private val repository: TextRepositoryImpl,
) {
    suspend operator fun invoke() = repository.service.getTextContents()
}
