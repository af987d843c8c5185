package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Layout helper: full width, 20dp high, centred at the bottom of the parent.
 */
object ConstrainButtonLayout : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        layoutButton(scope)
    }

    /**
     * Apply the layout constraints.
     */
    private fun layoutButton(scope: ConstrainScope) {
        // Only the bottom edge is linked, so the 20dp height places the top edge 20dp above the
        // parent bottom.
        scope.width = androidx.constraintlayout.compose.Dimension.matchParent
        scope.height = androidx.constraintlayout.compose.Dimension.value(20.dp)
        scope.centerHorizontallyTo(scope.parent)
        scope.bottom.linkTo(scope.parent.bottom)
    }

}
