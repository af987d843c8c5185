/*
 * Wraps the bound view model's onCategoryScrolled as a no-argument function. invoke casts the
 * stored receiver to CameraViewModel before calling.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class CategoryScrolledRef(receiver: Any?) : FunctionReference(0, receiver,
    CameraViewModel::class.java, "onCategoryScrolled", "onCategoryScrolled()V", 0), Function0<Any?> {
    override fun invoke() { (receiver as CameraViewModel).onCategoryScrolled() }
}
