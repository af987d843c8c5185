package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Keeps the filter panel's adjustments: the downloadable ones, as they are listed, go between the
 * first four built-in ones and the rest. A downloadable adjustment is named by its id; its archive
 * is downloadResName.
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
            val local = VideoEditorMenuViewModel.localAdjustments()
            // The panel's state comes with its categories: the list waits for it rather than being dropped.
            viewModel.state.first { it.filters != null }
            viewModel.state.update { screen ->
                screen.copy(filters = screen.filters?.copy(adjustments = local.take(4) + remote + local.drop(4)))
            }
        }
    }
}
