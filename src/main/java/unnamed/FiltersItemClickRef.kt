package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
/**
 * Function value that forwards each filter item, which may be null, to onFiltersItemClick on the
 * wrapped view model.
 */
class FiltersItemClickRef(
    private val receiver: CollageViewModel
) : (CollageViewModel.Screen.FilterItem?) -> Unit {
    override fun invoke(p1: CollageViewModel.Screen.FilterItem?) = receiver.onFiltersItemClick(p1)
}
