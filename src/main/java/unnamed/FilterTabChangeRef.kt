package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel.Screen.Filters.Tab

/**
 * One-argument reference to onFilterTabChange; the signature string names the nested Tab type.
 */
class FilterTabChangeRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFilterTabChange",
    "onFilterTabChange(Lcom/solvavan/riza/presentation/camera/VideoEditorMenuViewModel\$Screen\$Filters\$Tab;)V",
    0
), (Tab) -> Unit {
    override fun invoke(tab: Tab) {
        (receiver as VideoEditorMenuViewModel).onFilterTabChange(tab)
    }
}
