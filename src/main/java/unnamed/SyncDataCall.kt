/*
 * Invokable wrapper that delegates to the repository's categoryDao sync call.
 */
package unnamed

internal class SyncDataCall(
    private val repository: FaceRepository
) {
    suspend operator fun invoke() = repository.categoryDao.sync()
}
