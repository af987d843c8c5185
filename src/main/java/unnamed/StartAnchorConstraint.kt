/*
 * Places an element in the span between the parent's start and a reference's start, and centers it
 * vertically on the reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class StartAnchorConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Bias 1.0 pushes the element to the end of the span, so it sits 10 dp before the
        // reference.
        scope.linkTo(scope.parent.start, reference.start, endMargin = 10.dp, bias = 1.0f)
        scope.centerVerticallyTo(reference)
    }
}
