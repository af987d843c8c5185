/*
 * Holds a FaceViewModel directly and forwards each Float intensity to onChangeHairColorIntensity,
 * with no cast or reflection metadata.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel

/**
 * Passes one Float intensity to onChangeHairColorIntensity.
 */
class HairColorIntensityChange(
    private val receiver: FaceViewModel,
) : (Float) -> Unit {
    override fun invoke(p1: Float) {
        receiver.onChangeHairColorIntensity(p1)
    }
}
