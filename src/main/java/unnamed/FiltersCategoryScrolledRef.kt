package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
/**
 * Function value that calls onFiltersCategoryScrolled on the wrapped view model.
 */
class FiltersCategoryScrolledRef(
    private val receiver: CollageViewModel
) : () -> Unit {
    override fun invoke() = receiver.onFiltersCategoryScrolled()
}
