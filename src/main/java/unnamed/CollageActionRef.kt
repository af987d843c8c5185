/*
 * Wraps a CollageViewModel so that calling it as a function forwards each screen action to
 * onAction.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
class CollageActionRef(
    private val receiver: CollageViewModel
) : (CollageViewModel.Screen.Action) -> Unit {
    override fun invoke(p1: CollageViewModel.Screen.Action) = receiver.onAction(p1)
}
