/*
 * Rebuilds the filters section's adjustment list from the built-in adjustments and each downloaded
 * list, while a null filters section stays null.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.flow.update
import unnamed.Adjustments.Item as Adjustment
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel.localAdjustments as builtinAdjustments

class FilterSaveStateUpdateCoroutine(
    private val viewModel: VideoEditorMenuViewModel
) : suspend (List<VideoAdjustmentEntity>) -> Unit {
    override suspend fun invoke(items: List<VideoAdjustmentEntity>) {
        viewModel.state.update { screen ->
            screen.copy(
                filters = screen.filters?.let { filters ->
                    val adjustments = buildList<Adjustment> {
                        val builtin = builtinAdjustments()
                        // Downloaded adjustments go between the first four built-in ones and the rest
                        addAll(builtin.take(4))
                        addAll(items.map { Adjustment.Remote(it) })
                        // With built-ins b0 to b5 and remote r0, r1, the result is b0 b1 b2 b3 r0
                        // r1 b4 b5. At least four built-ins are needed, since subList(4, size)
                        // throws when there are fewer.
                        addAll(builtin.subList(4, builtin.lastIndex + 1))
                    }
                    filters.copy(adjustments = adjustments)
                }
            )
        }
    }
}
