package unnamed

import kotlinx.coroutines.CoroutineScope

/** Suspend lambda: true when the DAO lookup chosen by the key's type returns true. */
internal class ResultSaveAction(
    private val repo: CameraFilterRepository,
    private val key: CameraFilterEntity.CameraFilterKey,
) {
    /**
     * Throws IllegalArgumentException for any category other than 1 or 2 instead of returning
     * false.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val dao = repo.requireDao()
        return when (key.category) {
            // The `== true` check makes both a null and a false lookup result yield false.
            1 -> dao.getTimestampImage(key.id) == true
            2 -> dao.getFaceFilterById(key.id) == true
            else -> throw IllegalArgumentException("Unsupported type ${key.category}")
        }
    }
}
