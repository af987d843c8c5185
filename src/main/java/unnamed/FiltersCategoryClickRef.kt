package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
/**
 * Function value that forwards each filter category to onFiltersCategoryClick on the wrapped view
 * model.
 */
class FiltersCategoryClickRef(
    private val receiver: CollageViewModel
) : (VideoEditorFilterCategoryEntity) -> Unit {
    override fun invoke(p1: VideoEditorFilterCategoryEntity) = receiver.onFiltersCategoryClick(p1)
}
