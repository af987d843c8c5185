package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Searches the face stickers by name.
 */
interface FilterRepository {
    fun search(scope: CoroutineScope, content: String): PaginationEntity<CameraFilterEntity>
}
