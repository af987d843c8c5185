package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The reshape strengths on the photo by reshape item, as they change (the editor's, handed to the
 * face panel as it opens; FaceMakeupCollectBlock shows them in the reshape tab).
 */
fun interface FaceReshapeRepository {
    fun observeIntensities(): Flow<Map<ReshapeItem, Float>>
}
