/*
 * Captures start and end at construction and passes them to loadRange.
 */
package unnamed

internal class LoadRangeCall(
    private val repository: FaceRepository,
    private val start: Int,
    private val end: Int
) {
    suspend operator fun invoke() = repository.categoryDao.loadRange(start, end)
}
