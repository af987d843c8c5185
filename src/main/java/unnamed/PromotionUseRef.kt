package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Calls onUsePromotion on the bound view model.
 */
class PromotionUseRef(
    private val receiver: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.onUsePromotion()
    }
}
