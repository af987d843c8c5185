/*
 * Requests remote adjustments with viewModelScope instead of the scope argument, and with 1 when
 * isAlternateFilter is set or 0 otherwise, then collects the latest list into
 * FilterSaveStateUpdateCoroutine.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FilterSaveStateCoroutine(
    private val viewModel: VideoEditorMenuViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getRemoteAdjustments(
            viewModel.viewModelScope,
            if (viewModel.isAlternateFilter) 1 else 0
        ).flow.collectLatest(FilterSaveStateUpdateCoroutine(viewModel))
    }
}
