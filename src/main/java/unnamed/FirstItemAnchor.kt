/*
 * Constraint block that centres an item horizontally under the reference, 4 dp below it, with its
 * bottom held 8 dp above the parent's bottom.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FirstItemAnchor(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) { applyConstraints(scope) }

    fun applyConstraints(scope: ConstrainScope) {
        scope.centerHorizontallyTo(reference)
        scope.top.linkTo(reference.bottom, margin = 4.dp)
        scope.bottom.linkTo(scope.parent.bottom, margin = 8.dp)
    }
}
