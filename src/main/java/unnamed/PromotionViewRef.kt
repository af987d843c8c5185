package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Bound reference; invoke casts the receiver, which must be a CameraViewModel.
 */
class PromotionViewRef(receiver: Any?) : FunctionReference(0, receiver,
    CameraViewModel::class.java, "onViewPromotion", "onViewPromotion()V", 0), Function0<Unit> {
    override fun invoke() { (receiver as CameraViewModel).onViewPromotion() }
}
