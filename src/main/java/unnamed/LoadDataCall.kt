/*
 * Invokable wrapper that delegates to the repository's categoryDao flush call.
 */
package unnamed

internal class LoadDataCall(
    private val repository: FaceRepository
) {
    suspend operator fun invoke() = repository.categoryDao.flush()
}
