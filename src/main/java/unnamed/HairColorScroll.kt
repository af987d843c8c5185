package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel

/**
 * Calls onHairColorScrolled, with no arguments and no result.
 */
class HairColorScroll(
    private val receiver: FaceViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onHairColorScrolled()
    }
}
