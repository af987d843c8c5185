/*
 * Constraint block that aligns an item's top with the reference's top. Its width fills whatever
 * horizontal constraints are set elsewhere, since none are linked here.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SecondItemAnchor(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // invoke and applyConstraints apply the same two constraints, so either can be used.
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(reference.top)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(reference.top)
    }
}
