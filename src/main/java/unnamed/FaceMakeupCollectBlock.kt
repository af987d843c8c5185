/*
 * Observes face reshape intensities from the view model's repository and copies each emitted value
 * into the faceReshape part of the screen state, leaving the other parts untouched.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class FaceMakeupCollectBlock(
    private val receiver: FaceViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        receiver.faceReshapeRepository.observeIntensities().collectLatest { intensities ->
            receiver.mutableScreen.update { it.copy(faceReshape = it.faceReshape.copy(intensities)) }
        }
    }
}
