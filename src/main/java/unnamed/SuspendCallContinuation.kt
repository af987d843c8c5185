/*
 * Each invoke fetches the text colors from the service again.
 */
package unnamed

class SuspendCallContinuation(
    private val repository: TextRepositoryImpl,
) {
    suspend operator fun invoke() = repository.service.getTextColors()
}
