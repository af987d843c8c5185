/*
 * Lays out an odd-sized grid of dots inside the measured area and tracks a selected point in it,
 * stored as fractions of the span between the first and last dot. onSizeChanged rebuilds the rows
 * and places the selection again from the stored fractions. Drag and fling events go through
 * applyOffset, which turns a touch position into fractions and back into a clamped offset;
 * refreshDots then enlarges the dots near the touch. On drag end, selectOffset snaps to the
 * nearest dot and sets each dot's alpha, scale and stroke. Every dot animation is launched in the
 * shared scope.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

internal class DotGridPicker(
  private val scope: CoroutineScope
) {

  /**
   * Called with (fractionX, fractionY) from applyOffset, and only while a drag or fling is active;
   * fractionY is 1 at the top row.
   */
  internal var onOffsetChanged: ((Float, Float) -> Unit)? = null

  /**
   * Replaced as a whole on each size change; rows exposes the same list read-only.
   */
  private val dotRows = mutableStateListOf<List<IosPalettePoint>>()
  internal val rows: List<List<IosPalettePoint>> = dotRows

  private var dragging = false

  /**
   * Selection as fractions from 0 to 1. They are kept while there are no rows, so a moveTo before
   * layout still takes effect on the first onSizeChanged.
   */
  private var fractionX = 0.5f
  private var fractionY = 0.5f

  private val selectedOffsetState = mutableStateOf(Offset.Zero)
  private var selectedOffset by selectedOffsetState

  /**
   * Set by onFlingStart and read by onDragEnd to measure how long the gesture ran.
   */
  private var flingSpec = Instant2.epochSecond

  /**
   * Base length taken from the height; the padding, the spacings and the refresh radius are all
   * multiples of it.
   */
  private var unitSize = 0f

  internal var enabled = true
    set(value) {
      if (value == field) return
      // Ends the drag before the field changes, because onDragEnd returns early once enabled is
      // false.
      if (!value && dragging) onDragEnd()
      field = value
    }

  internal val currentOffset
    get() = selectedOffset

  fun onSizeChanged(size: IntSize) {
    // Zero or negative sizes are ignored and the previous grid stays.
    if (size.width <= 0 || size.height <= 0) return

    // Example: height 1020 gives cellSize 10, unitSize 12.5, padding 75, dotSpacing 90.625 and
    // rowSpacing 80.375.
    val cellSize = size.height / 102f
    unitSize = cellSize * 1.25f

    val padding = unitSize * 6
    val width = size.width - 2 * padding
    val height = size.height - 2 * padding

    val dotSpacing = unitSize * 7.25f
    val rowSpacing = unitSize * 6.43f

    // With width 1020 the inner width is 870, (870 - 25) / 90.625 ≈ 9.32, so the count is 10, and
    // the odd rule below lowers it to 9.
    val initialColumnCount = (1f + (width - unitSize * 2) / dotSpacing).toInt()
    // 网格的行数与列数保持为奇数
    val columnCount = max(if (initialColumnCount % 2 == 0) initialColumnCount - 1
                          else initialColumnCount, 1)

    val initialRowCount = (1f + (height - unitSize * 2) / rowSpacing).toInt()
    val rowCount = max(if (initialRowCount % 2 == 0) initialRowCount - 1
                       else initialRowCount, 1)

    // Centres the grid: 9 columns span 8 * 90.625 = 725, so xStart = 75 + (870 - 725) / 2 = 147.5.
    val xStart = padding + (width - (columnCount - 1) * dotSpacing) / 2
    val yStart = padding + (height - (rowCount - 1) * rowSpacing) / 2

    val rows = mutableListOf<List<IosPalettePoint>>()
    for (y in 0 until rowCount) {
      val row = mutableListOf<IosPalettePoint>()
      rows.add(row)
      val yOffset = yStart + y * rowSpacing
      for (x in 0 until columnCount) {
        row.add(IosPalettePoint(position = Offset(xStart + x * dotSpacing, yOffset)))
      }
    }

    // Changes the same state list in place, so the rows reference stays valid.
    dotRows.clear()
    dotRows.addAll(rows)

    // Uses the stored fractions, so the selection keeps its relative place after a resize.
    val newX = interpolateX(fractionX)
    val newY = interpolateY(fractionY)
    selectedOffset = Offset(newX, newY)
    selectOffset(animate = true)
  }

  fun moveTo(fractionX: Float, fractionY: Float, animate: Boolean = false) {
    // Ignored during a drag so outside updates do not fight the gesture; the fractions are stored
    // before the empty check.
    if (dragging) return
    this.fractionX = fractionX
    this.fractionY = fractionY
    if (rows.isEmpty()) return
    val offset = Offset(interpolateX(fractionX), interpolateY(fractionY))
    // selectOffset receives the negation of animate as its first argument; an unchanged offset
    // skips the call.
    if (offset != selectedOffset) selectOffset(!animate, offset)
  }

  fun onDrag(offset: Offset) {
    if (!enabled) return
    dragging = true
    applyOffset(offset)
    refreshDots()
  }

  fun onDragEnd() {
    if (!enabled) return
    dragging = false
    // Elapsed time since the last onFlingStart.
    val duration = Clock2.System.now().minus(flingSpec).milliseconds
    // 拖动时长不超过 100ms 时直接跳到目标点
    selectOffset(animate = duration <= 100)
  }

  fun onFlingStart(offset: Offset) {
    if (!enabled) return
    dragging = true
    flingSpec = Clock2.System.now()
    applyOffset(offset)
    refreshDots()
  }

  private fun applyOffset(offset: Offset) {
    // The offset is clamped to the grid span, turned into fractions and turned back, so
    // selectedOffset always lies between the first and last dot.
    fractionX = normalizeX(offset.x)
    fractionY = normalizeY(offset.y)
    val newX = interpolateX(fractionX)
    val newY = interpolateY(fractionY)
    selectedOffset = Offset(newX, newY)
    if (dragging) {
      onOffsetChanged?.invoke(fractionX, fractionY)
    }
  }

  private fun normalizeX(offsetX: Float): Float {
    if (rows.isEmpty() || rows[0].isEmpty()) return 0f
    val first = rows[0][0].position.x
    val last = rows[0][rows[0].lastIndex].position.x
    // With a single column the span is zero and would divide by zero, so fraction 0 is used.
    if (last == first) return 0f
    return (offsetX.coerceIn(first, last) - first) / (last - first)
  }

  private fun normalizeY(offsetY: Float): Float {
    if (rows.isEmpty() || rows[0].isEmpty()) return 0f
    val first = rows[0][0].position.y
    val last = rows.last()[0].position.y
    if (last == first) return 0f
    // Inverted so the top row gives 1: with rows at y 100 and 500, offset 200 gives 1 - 0.25 =
    // 0.75.
    return 1f - (offsetY.coerceIn(first, last) - first) / (last - first)
  }

  private fun interpolateX(fractionX: Float): Float {
    if (rows.isEmpty()) return 0f
    val row = rows[0]
    if (row.isEmpty()) return 0f
    val first = row[0].position.x
    val last = row[row.lastIndex].position.x
    return first + (last - first) * fractionX
  }

  private fun interpolateY(fractionY: Float): Float {
    if (rows.isEmpty()) return 0f
    val first = rows[0][0].position.y
    val last = rows.last()[0].position.y
    // y 轴反向：fractionY=1 对应顶部，0 对应底部（UI 坐标系 y 向下递增）
    return first + (last - first) * (1 - fractionY)
  }

  private fun snapToNearestDot(selected: Offset): Offset {
    if (rows.isEmpty() || rows[0].isEmpty()) return selected
    val index = nearestIndex(selected.x, selected.y)
    // Returns the input unchanged if the index falls outside the current rows.
    if (rows.size <= index.height || rows[0].size <= index.width) return selected
    val point = rows[index.height][index.width]
    return point.position
  }

  // animate 为 true 时各动画时长为 0，直接跳到目标值
  private fun selectOffset(animate: Boolean = false, selected: Offset = selectedOffset) {
    // Snapping and then applyOffset round-trips through the fractions, so the stored fractions
    // match the chosen dot before the index is recomputed from the result.
    val offset = snapToNearestDot(selected)
    applyOffset(offset)
    val index = nearestIndex(selectedOffset.x, selectedOffset.y)
    val animationDuration = if (animate) 0 else -1
    val normalDuration = if (animate) 0 else 120
    // Every dot gets overlay 0.3 and scale 1; only the nearest dot gets normalAlpha 1 and a
    // stroke.
    for ((y, row) in rows.withIndex()) {
      for ((x, point) in row.withIndex()) {
        if (y == index.height && x == index.width) {
          animateDot(point.overlayAlpha, 0.3f, normalDuration)
          animateDot(point.normalAlpha, 1f, normalDuration)
          animateDot(point.radiusScale, 1f, animationDuration)
          point.stroke.value = true
        } else {
          animateDot(point.overlayAlpha, 0.3f, normalDuration)
          animateDot(point.normalAlpha, 0f, normalDuration)
          animateDot(point.radiusScale, 1f, animationDuration)
          point.stroke.value = false
        }
      }
    }
  }

  private fun refreshDots() {
    // Only dots within 21 units of the touch react.
    val range = unitSize * 21f
    val currentOffset = currentOffset
    val index = nearestIndex(currentOffset.x, currentOffset.y)
    for ((y, row) in rows.withIndex()) {
      for ((x, point) in row.withIndex()) {
        val dx = point.position.x - currentOffset.x
        val dy = point.position.y - currentOffset.y
        val distance = sqrt(dx.pow(2) + dy.pow(2))
        if (distance <= range) {
          // 在拖动时，根据距离衰减给出"渐进缩放"——越靠近选中点越大
          val alpha = 1f - distance / range
          // Overlay runs from 0x66/0xFF (0.4) at the edge of the range up to 1.0 at the touch;
          // halfway, alpha 0.5 gives (102 + 76.5) / 255 = 0.7, and the radius scale goes up to 2.
          val overlay = (0x66 + 0x99 * alpha) / 0xFF
          animateDot(point.overlayAlpha, overlay)
          animateDot(point.normalAlpha, if (y == index.height && x == index.width) 1f else 0f)
          animateDot(point.radiusScale, 1f + alpha)
          point.stroke.value = false
        } else {
          animateDot(point.overlayAlpha, 0.3f)
          animateDot(point.normalAlpha, 0f)
          animateDot(point.radiusScale, 1f)
          // Outside the range, only the nearest dot keeps a stroke.
          point.stroke.value = y == index.height && x == index.width
        }
      }
    }
  }

  // 用二分查找快速定位最接近目标 x/y 的行列索引（数组为已按坐标升序排列）
  private fun nearestIndex(offsetX: Float, offsetY: Float): IntSize {
    if (rows.isEmpty()) return IntSize.Zero
    val firstRow = rows[0]
    if (firstRow.isEmpty()) return IntSize.Zero
    // A binary search finds the first column whose x is not below offsetX, and the loop body runs
    // once before break. The left neighbour wins if it is strictly closer: columns at 10, 20 and
    // 30 with offsetX 24 give 2 at first, then 20 is 4 away against 6, so the result is 1.
    var nearestX = firstRow.lastIndex
    for (start in firstRow.indices) {
      var min = start
      var max = nearestX
      while (min < max) {
        val mid = (min + max) / 2
        if (firstRow[mid].position.x < offsetX) {
          min = mid + 1
        } else {
          max = mid
        }
      }
      nearestX = min
      if (nearestX > 0 && firstRow[nearestX - 1].position.x.run {
          abs(this - offsetX) < abs(firstRow[nearestX].position.x - offsetX)
        }) {
        nearestX--
      }
      break
    }
    // The same search runs over rows, using the y of each row's first dot; on a tie the higher
    // index is kept.
    var nearestY = rows.lastIndex
    for (start in rows.indices) {
      var min = start
      var max = nearestY
      while (min < max) {
        val mid = (min + max) / 2
        if (rows[mid][0].position.y < offsetY) {
          min = mid + 1
        } else {
          max = mid
        }
      }
      nearestY = min
      if (nearestY > 0 && rows[nearestY - 1][0].position.y.run {
          abs(this - offsetY) < abs(rows[nearestY][0].position.y - offsetY)
        }) {
        nearestY--
      }
      break
    }
    return IntSize(
      nearestX.coerceIn(0, firstRow.lastIndex),
      nearestY.coerceIn(0, rows.size - 1)
    )
  }

  /**
   * -1 uses the Animatable's default spec, 0 snaps, and a positive value runs a tween of that many
   * milliseconds. Each call launches its own coroutine, and a later animateTo or snapTo on the
   * same Animatable cancels the one still running.
   */
  private fun animateDot(
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
    animationDuration: Int = -1
  ) {
    scope.launch {
      if (animationDuration < 0) {
        animatable.animateTo(targetValue)
      } else if (animationDuration == 0) {
        animatable.snapTo(targetValue)
      } else {
        animatable.animateTo(
          targetValue,
          animationSpec = tween(animationDuration)
        )
      }
    }
  }

}
