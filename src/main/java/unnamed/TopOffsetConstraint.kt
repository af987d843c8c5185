/*
 * A shared constraint block that links a layout's top to its parent's top with a fixed margin.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopOffsetConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // The offset is 53 dp + (-21) dp = 32 dp. It is used as the margin, and the gone margin is
        // 0 dp.
        val offset = 53.dp + (-21).dp
        scope.top.linkTo(scope.parent.top, offset, 0.dp)
    }
}
