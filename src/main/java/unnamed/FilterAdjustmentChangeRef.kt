/*
 * A function reference object built on FunctionReferenceImpl with arity 1, a bound receiver, and a
 * reported name and JVM signature; invoke forwards an adjustment item to onAdjustmentChange.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.Adjustments.Item as Adjustment

class FilterAdjustmentChangeRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFilterAdjustmentChange",
    "onFilterAdjustmentChange(Lcom/solvavan/riza/presentation/camera/VideoEditorMenuViewModel\$Screen\$Filters\$Adjustment;)V",
    0
), Function1<Adjustment, Any?> {
    /**
     * The base class holds the receiver as an untyped value, so it is cast back before the call.
     */
    override fun invoke(adjustment: Adjustment) {
        (receiver as VideoEditorMenuViewModel).onAdjustmentChange(adjustment)
    }
}
