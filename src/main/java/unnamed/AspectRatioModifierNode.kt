/*
 * Sizes a layout child to the node's aspect width and height. The pair is first coerced into the
 * incoming constraints. When one axis is unbounded, that axis is computed from the bounded one
 * using the ratio in integer arithmetic. The child is then measured with both axes fixed, placed
 * at the origin, and the node reports the child's measured size as its own.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain

internal class AspectRatioModifierNode(var aspectWidth: Int, var aspectHeight: Int) : Modifier.Node(), LayoutModifierNode {
  override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
    val initialSize =
      constraints.constrain(IntSize(aspectWidth, aspectHeight))
    // An unbounded axis is derived from the bounded one using the aspect ratio.
    val newConstraints =
      if (constraints.maxHeight == Constraints.Infinity && constraints.maxWidth != Constraints.Infinity) {
        // With a 16 by 9 aspect and an incoming width fixed at 320, the height becomes 320 * 9 /
        // 16 = 180; integer division truncates, so a width of 100 gives 56.
        Constraints.fixedWidth(initialSize.width).copy(
          maxHeight = initialSize.width * aspectHeight / aspectWidth,
          minHeight = initialSize.width * aspectHeight / aspectWidth,
        )
      } else if (constraints.maxHeight != Constraints.Infinity && constraints.maxWidth == Constraints.Infinity) {
        Constraints.fixedHeight(initialSize.height).copy(
          maxWidth = initialSize.height * aspectWidth / aspectHeight,
          minWidth = initialSize.height * aspectWidth / aspectHeight
        )
      } else {
        // This branch covers both axes bounded and both unbounded: each axis takes its coerced
        // aspect value, so with no bounds the child is exactly aspectWidth by aspectHeight pixels.
        Constraints.fixedHeight(initialSize.height)
          .copy(
            maxWidth = initialSize.width,
            minWidth = initialSize.width
          )
      }
    val placeable = measurable.measure(newConstraints)
    return layout(placeable.width, placeable.height) {
      placeable.placeRelative(0, 0)
    }
  }
}
