/*
 * Constraint block that centres an item horizontally under the reference with a 4 dp gap. Unlike
 * the first anchor, it leaves the bottom unconstrained.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ThirdItemAnchor(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.centerHorizontallyTo(reference)
        scope.top.linkTo(reference.bottom, margin = 4.dp)
    }
}
