/*
 * Centers an element horizontally on the reference and places it vertically on the reference with
 * a bias of 0.63095236.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterOnReferenceConstraint(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(reference)
        scope.centerVerticallyTo(reference, 0.63095236f)
    }
}
