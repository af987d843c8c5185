package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The camera's category listing under the name its collectors use (FilterListLauncher): the pages
 * of the filter categories that CameraFilterRepository.categories gives.
 */
typealias CameraSession = PaginationEntity<CameraFilterCategoryEntity>

/** The items listed so far (the categories of a CameraSession; the stickers of a search). */
fun <T> PaginationEntity<T>.categories(): Flow<List<T>> = flow

/** The listing's load states (CameraSessionObserver). */
fun <T> PaginationEntity<T>.events(): Flow<PaginationEntity.LoadState> = state
