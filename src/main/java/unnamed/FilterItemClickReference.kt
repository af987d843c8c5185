/*
 * Binds CameraViewModel.onFilterItemClick to a callback whose filter may be null. invoke forwards
 * the value through dispatch as it is, so null reaches the view model unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class FilterItemClickReference(
    receiver: Any?
) : FunctionReference(
    1,
    receiver,
    CameraViewModel::class.java,
    "onFilterItemClick",
    "onFilterItemClick(Lcom/solvavan/riza/domain/entities/CameraFilterEntity;)V",
    0
), Function1<CameraFilterEntity?, Any?> {
    fun dispatch(filter: CameraFilterEntity?) {
        (this.receiver as CameraViewModel).onFilterItemClick(filter)
    }

    override fun invoke(filter: CameraFilterEntity?) {
        dispatch(filter)
    }
}
