/*
 * Publishes filter categories to state behind a placeholder head, then selects one if none is
 * selected: the remembered shooting category when present in the list, else the first.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import kotlinx.coroutines.flow.update

class SelectedAlbumCollector(
    private val viewModel: CameraViewModel,
) {
    suspend operator fun invoke(it: List<CameraFilterCategoryEntity>) {
        viewModel.stateFlow.update { state ->
            state.copy(
                filters = state.filters.copy(
                    categories = buildList<CameraFilterCategoryEntity> {
                        // Placeholder category at the head of the list
                        add(CameraFilterCategoryEntity(1, Long.MIN_VALUE, "", 1))
                        addAll(it)
                    },
                ),
            )
        }

        val selectedCategory = viewModel.stateFlow.value.filters.selectedCategoryId
        // An empty incoming list skips selection even though the state list still holds the
        // placeholder.
        if (selectedCategory == null && it.isNotEmpty()) {
            val selectedId = viewModel.shootingFilterCategoryId
            val toLoadAlbum: CameraFilterCategoryEntity? = if (selectedId == null) {
                null
            } else {
                it.firstOrNull { category -> category.id == selectedId }
            }
            // first() comes from the incoming list, never the placeholder. With shooting id 7 and
            // ids [3, 7], 7 is picked with true; if 7 is absent, 3 is picked with false.
            val targetCategory = toLoadAlbum ?: it.first()
            viewModel.onFilterCategoryClick(targetCategory, toLoadAlbum != null)
            // The remembered id is cleared only on a match, so a later list can still match it.
            if (toLoadAlbum != null) viewModel.shootingFilterCategoryId = null
        }
    }
}
