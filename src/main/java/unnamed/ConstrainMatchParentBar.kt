/*
 * Single shared constraint block for a bar that is as wide as its parent and 20 dp high, centered
 * horizontally, with its bottom linked to the parent's bottom.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainMatchParentBar : Function1<ConstrainScope, Unit> {
    private fun applyConstraints(constrainScope: ConstrainScope): Unit {
        constrainScope.width = Dimension.matchParent
        constrainScope.height = Dimension.value(20.dp)
        constrainScope.centerHorizontallyTo(constrainScope.parent)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }
}
