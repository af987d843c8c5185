/*
 * Calls the held FaceViewModel's onTabScrolled each time it is invoked.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel


class TabScroll(
    private val receiver: FaceViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.onTabScrolled()
    }
}
