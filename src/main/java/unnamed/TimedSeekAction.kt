/*
 * When invoked, acts on timestamp text with the key's id: group type 2 deletes it, 1 looks it up,
 * and any other type does nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class TimedSeekAction(
    private val key: CameraFilterEntity.Key,
    private val repository: CameraFilterRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (key.groupType) {
            2 -> repository.requireDao().deleteTimestampText(key.id)
            1 -> repository.requireDao().getTimestampTextById(key.id)
        }
    }
}
