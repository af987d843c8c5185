/*
 * Binds FaceViewModel.onFaceMakeupCategoryClick to a receiver as an arity-1 callable reference
 * that forwards a Long category id; the J in the signature string is that Long.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceMakeupCategoryClick(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onFaceMakeupCategoryClick",
    "onFaceMakeupCategoryClick(J)V",
    0,
), (Long) -> Any? {
    override fun invoke(p1: Long) {
        (this.receiver as FaceViewModel).onFaceMakeupCategoryClick(p1)
    }
}
