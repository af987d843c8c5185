package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel

/**
 * Passes one Boolean visibility flag to onToggleHairColorVisibility.
 */
class HairColorVisibilityToggle(
    private val receiver: FaceViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.onToggleHairColorVisibility(p1)
    }
}
