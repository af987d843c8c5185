package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
/**
 * Function value that calls onFiltersItemScrolled on the wrapped view model.
 */
class FiltersItemScrolledRef(
    private val receiver: CollageViewModel
) : () -> Unit {
    override fun invoke() = receiver.onFiltersItemScrolled()
}
