package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel.Screen.Filters.Adjustment

/**
 * One-argument reference to onFilterAdjustmentChange; the signature string names the nested
 * Adjustment type.
 */
class FilterAdjustmentChangeRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFilterAdjustmentChange",
    "onFilterAdjustmentChange(Lcom/solvavan/riza/presentation/camera/VideoEditorMenuViewModel\$Screen\$Filters\$Adjustment;)V",
    0
), (Adjustment) -> Unit {
    override fun invoke(adjustment: Adjustment) {
        (receiver as VideoEditorMenuViewModel).onFilterAdjustmentChange(adjustment)
    }
}
