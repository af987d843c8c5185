/*
 * Constrains a composable to the parent's full width, with a height that keeps the tracked content
 * size's aspect ratio, centered in the parent.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class ConstrainAspectRatio(private val sizeState: MutableState<IntSize>) : (
    ConstrainScope,
) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.width = Dimension.fillToConstraints

        val size = sizeState.value

        // Until a size arrives the height fills the constraints; a 1920x1080 size gives the ratio
        // "1920:1080".
        it.height = if (size != IntSize.Zero) {
            Dimension.ratio("${size.width}:${size.height}")
        } else {
            Dimension.fillToConstraints
        }
        it.centerTo(it.parent)
    }
}
