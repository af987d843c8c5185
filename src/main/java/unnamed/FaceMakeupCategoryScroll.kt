/*
 * Binds FaceViewModel.onFaceMakeupCategoryScrolled to a receiver as an arity-0 callable reference,
 * letting a category list scroll event call it without arguments.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceMakeupCategoryScroll(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceViewModel::class.java,
    "onFaceMakeupCategoryScrolled",
    "onFaceMakeupCategoryScrolled()V",
    0,
), () -> Any? {
    override fun invoke() {
        (this.receiver as FaceViewModel).onFaceMakeupCategoryScrolled()
    }
}
