package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Calls onViewPromotion on the bound view model.
 */
class PromotionViewRef(
    private val receiver: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.onViewPromotion()
    }
}
