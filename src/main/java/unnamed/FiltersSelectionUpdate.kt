package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import kotlinx.coroutines.flow.update

fun CollageViewModel.updateFiltersSelection(
    filters: List<VideoEditorFilterCategoryEntity>
) {
    // Publishes categories first, so the selection check below reads updated content.
    state.update {
        it.copy(
            content = it.content?.copy(
                categoriesSelectionUpdate = filters
            )
        )
    }
    // when no category is selected yet, select the saved one or else the first
    val content = state.value.content
    // An empty list selects nothing; null content also passes this check.
    if (content?.selectedCategory == null && filters.isNotEmpty()) {
        onFiltersCategoryClick(
            category = filters.firstOrNull { it.id == selectedFilterCategoryId } ?: filters.first()
        )
    }
}
