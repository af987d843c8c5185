/*
 * Function value that forwards each Int it receives to onCollageLayoutIndexChange on the wrapped
 * view model.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
class CollageLayoutIndexChangeRef(
    private val receiver: CollageViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) = receiver.onCollageLayoutIndexChange(p1)
}
