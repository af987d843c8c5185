/*
 * Applies the filter the user picked to the collage state, or clears it.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import kotlinx.coroutines.flow.update

suspend fun CollageViewModel.applyResult(
    selected: CameraFilterEntity.Key?,
    item: CameraFilterEntity
) {
    // A null key clears the filter: each layer's process goes back to its unfiltered bitmap and
    // filterGr becomes null, with no repository call.
    if (selected == null) {
        state.update {
            it.copy(
                layers = it.layers
                    .map { layer -> layer.copy(process = layer.bitmap) },
                filterGr = null
            )
        }
        return
    }
    val result = repository.loadFilter(selected, item.url)
    // On failure the error is stored and no redraw happens. On success the filter and its default
    // intensity are stored before refreshCollage, so the redraw uses them.
    when (result) {
        is LoadResult.Failure -> {
            state.update {
                it.copy(
                    exception = result.error
                )
            }
            return
        }
        is LoadResult.Success -> {
            state.update {
                it.copy(
                    filterGr = result.data,
                    filterIn = result.data.defaultIntensity
                )
            }
            refreshCollage()
        }
    }
}
