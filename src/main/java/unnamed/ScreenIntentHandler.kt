/*
 * Forwards each FaceIntent to the held FaceViewModel's onIntent, acting as a (FaceIntent) -> Unit
 * lambda.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel


class ScreenIntentHandler(
    private val receiver: FaceViewModel
) : (FaceIntent) -> Unit {
    override fun invoke(p1: FaceIntent) {
        receiver.onIntent(p1)
    }
}
