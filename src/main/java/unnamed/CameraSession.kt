package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The camera's category listing under the name its collectors use (FilterListLauncher): the pages
 * of the filter categories that CameraFilterRepository.categories gives.
 */
typealias CameraSession = PaginationEntity<CameraFilterCategoryEntity>

/** The categories listed so far. */
fun CameraSession.categories(): Flow<List<CameraFilterCategoryEntity>> = flow
