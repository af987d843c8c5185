/*
 * Passes each selected FaceTab to the held FaceViewModel's onTabChanged.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel


class TabChange(
    private val receiver: FaceViewModel
) : (FaceTab) -> Unit {
    override fun invoke(p1: FaceTab) {
        receiver.onTabChanged(p1)
    }
}
