package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel

/**
 * Calls onHairColorClick with the clicked hair color entity.
 */
class HairColorClick(
    private val receiver: FaceViewModel,
) : (HairColorEntity?) -> Unit {
    override fun invoke(p1: HairColorEntity?) {
        receiver.onHairColorClick(p1)
    }
}
