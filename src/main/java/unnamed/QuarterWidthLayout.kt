/*
 * Constraint lambda sizing a composable to a quarter of parent width, with its top 20dp below the
 * parent's top.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Quarter width layout helper.
 */
object QuarterWidthLayout : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        layoutQuarter(scope)
    }

    /**
     * Apply a quarter-width layout constraint.
     */
    private fun layoutQuarter(scope: ConstrainScope) {
        // For a 400dp parent this gives 100dp.
        scope.width = androidx.constraintlayout.compose.Dimension.percent(0.25f)
        scope.top.linkTo(scope.parent.top, margin = 20.dp)
    }

}
