package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel


/**
 * Arity 1; the cast in invoke fails if the receiver is null or of another type.
 */
class TabChange(
    private val receiver: FaceViewModel
) : (FaceViewModel.Screen.Tab) -> Unit {
    override fun invoke(p1: FaceViewModel.Screen.Tab) {
        receiver.onTabChanged(p1)
    }
}
