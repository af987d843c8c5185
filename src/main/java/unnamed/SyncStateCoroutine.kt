/*
 * Writes the enabled flag for one filter key through the repository's dao, and picks the dao call
 * by the key's state.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SyncStateCoroutine(val filterKey: CameraFilterEntity.CameraFilterKey, val repository: CameraFilterRepository, val enabled: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope?) {
        // State 1 and state 2 are written through different dao calls; other states are ignored.
        val state = filterKey.state
        if (state != 1) {
            if (state != 2) {
                // For example, a key with state 0 returns here without any dao call.
                return
            }
            val id = filterKey.id
            CameraFilterRepository.`access$getDao`(repository).loadFaceFilter(id, enabled)
            return
        }
        val id = filterKey.id
        CameraFilterRepository.`access$getDao`(repository).loadFilterWithState(id, enabled)
        return
    }
}
