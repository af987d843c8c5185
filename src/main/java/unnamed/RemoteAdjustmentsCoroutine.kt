package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Keeps the filter panel's adjustments: the built-in ones, followed by the downloadable ones as
 * they are listed. A downloadable adjustment is named by its id; its archive is downloadResName.
 */
class RemoteAdjustmentsCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val source: PaginationEntity<VideoAdjustmentEntity>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.flow.collect { list ->
            val remote = list.map {
                Adjustments.Item.Remote(
                    CameraFilterEntity(
                        CameraFilterEntity.Key(0L, 3, it.adjustmentId),
                        it.name,
                        it.unselectedResName,
                        it.downloadResName,
                        it.productInfo
                    )
                )
            }
            viewModel.state.update { screen ->
                screen.copy(filters = screen.filters?.copy(adjustments = VideoEditorMenuViewModel.localAdjustments() + remote))
            }
        }
    }
}
