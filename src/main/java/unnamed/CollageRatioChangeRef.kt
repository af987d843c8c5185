package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
/**
 * Function value that forwards each Float ratio to onCollageRatioChange on the wrapped view model.
 */
class CollageRatioChangeRef(
    private val receiver: CollageViewModel
) : (Float) -> Unit {
    override fun invoke(p1: Float) = receiver.onCollageRatioChange(p1)
}
