/*
 * Each invoke asks the service for text fonts between start and end.
 */
package unnamed

class FetchRangeContinuation(
    private val repository: TextRepositoryImpl,
    private val start: Int,
    private val end: Int,
) {
    suspend operator fun invoke() = repository.service.getTextFonts(start, end)
}
