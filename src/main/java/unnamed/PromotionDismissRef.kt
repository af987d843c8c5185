package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Calls onDismissPromotion on the bound view model.
 */
class PromotionDismissRef(
    private val receiver: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.onDismissPromotion()
    }
}
