/*
 * Wraps the bound view model's onConsumeFavoriteMessage as a no-argument function. invoke casts
 * the stored receiver to CameraViewModel before calling.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class FavoriteMessageConsumeRef(receiver: Any?) : FunctionReference(0, receiver,
    CameraViewModel::class.java, "onConsumeFavoriteMessage", "onConsumeFavoriteMessage()V", 0), Function0<Any?> {
    override fun invoke() { (receiver as CameraViewModel).onConsumeFavoriteMessage() }
}
