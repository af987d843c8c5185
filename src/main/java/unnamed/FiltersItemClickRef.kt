package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
/**
 * Function object passing each filter to onFiltersItemClick on receiver.
 */
class FiltersItemClickRef(
    private val receiver: CollageViewModel
) : (CameraFilterEntity) -> Unit {
    override fun invoke(p1: CameraFilterEntity) = receiver.onFiltersItemClick(p1)
}
