package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Bound reference; a receiver other than CameraViewModel makes invoke throw.
 */
class PromotionDismissRef(receiver: Any?) : FunctionReference(0, receiver,
    CameraViewModel::class.java, "onDismissPromotion", "onDismissPromotion()V", 0), Function0<Unit> {
    override fun invoke() { (receiver as CameraViewModel).onDismissPromotion() }
}
