/*
 * Invokable wrapper delegating to the repository's categoryDao loadPending call.
 */
package unnamed

internal class ReloadDataCall(
    private val repository: FaceRepository
) {
    suspend operator fun invoke() = repository.categoryDao.loadPending()
}
