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
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * View-agnostic model for the interactive swatch picker grid.
 */
class SwatchGrid(private val scope: CoroutineScope) {

    /**
     * Each inner list is one row, top to bottom; cells in a row go left to right and every row has
     * the same length. The lookups and fraction conversions rely on this layout.
     */
    private val _rows = mutableStateListOf<List<IosPalettePoint>>()
    val rows: List<List<IosPalettePoint>> = _rows

    /** Grid cell size in pixels, set during [layoutGrid]. */
    var cellSize = 0f
        private set
    /** Whether a drag/press interaction is active. */
    var dragging = false
        private set
    /** Optional callback invoked with the new fractions whenever the selection is updated. */
    var onChange: ((fx: Float, fy: Float) -> Unit)? = null

    /** Timestamp recorded at press start, used to tell a tap from a drag when it ends. */
    private var decaySpec: Instant = Instant.EPOCH

    /** Current selection offset. */
    private var _offset by mutableStateOf(Offset.Zero)
    var offset: Offset
        get() = _offset
        private set(value) {
            _offset = value
        }
    val currentOffset: Offset get() = offset

    /** Normalized selection position (0..1 in both axes). */
    private var fractionX = 0.5f
    private var fractionY = 0.5f

    /** When `false`, all input handlers (drag start/end, press start) are ignored. */
    var enabled = true
        set(value) {
            if (field == value) return
            // Finish an in-progress drag when disabling
            if (!value && dragging) onDragEnd()
            // Assigned only after onDragEnd, because onDragEnd returns early once enabled is false
            // and would leave dragging set.
            field = value
        }

    // ---------------------------------------------------------------------------
    // Offset updates & cell coloring
    // ---------------------------------------------------------------------------

    /** Recalculates cell alpha values based on distance from [offset]. */
    private fun updateCellColors() {
        // Cells are 6 cellSize apart, so this radius covers 3.5 cell spacings around the
        // selection.
        val maxDistance = cellSize * 21f

        // width is the column index and height is the row index.
        val columnSelectionIndex = findNearestCell(offset.x, offset.y)
        val selectionRow = columnSelectionIndex.height
        val selectionColumn = columnSelectionIndex.width
        // Index of the middle row, compared against rowIndex. layoutGrid keeps the counts odd, so
        // there is an exact centre.
        val centerX = _rows.size / 2
        _rows.forEachIndexed { rowIndex, rowSquares ->
            val centerY = rowSquares.size / 2
            rowSquares.forEachIndexed { colIndex, square ->
                val dx = square.position.x - offset.x
                val dy = square.position.y - offset.y
                val distance = sqrt(dx.pow(2) + dy.pow(2))
                if (distance <= maxDistance) {
                    val normalizedDistance = 1f - (distance / maxDistance)
                    // Scales from 102 at the edge of the radius to 255 at the selection. Divided
                    // by 255 this gives 0.4 to 1.0.
                    val overlayAlpha = 102f + 153 * normalizedDistance
                    animateCell(square.overlayAlpha, overlayAlpha / 255f)
                    animateCell(
                        square.normalAlpha,
                        if (rowIndex == selectionRow && colIndex == selectionColumn) 1f else 0f
                    )

                    // Grows from 1x at the edge of the radius to 2x at the selection.
                    animateCell(square.radiusScale, normalizedDistance + 1f)
                    square.stroke.value = false
                } else {
                    // Outside the radius, the centre cell is stroked, its row and column stay
                    // fully opaque, and every other cell fades to 0.3.
                    if (rowIndex == centerX && colIndex == centerY) {
                        animateCell(square.overlayAlpha, 1f)
                        animateCell(square.normalAlpha, 0f)
                        animateCell(square.radiusScale, 1f)
                        square.stroke.value = true
                    } else if (rowIndex == centerX || colIndex == centerY) {
                        animateCell(square.overlayAlpha, 1f)
                        animateCell(square.normalAlpha, 0f)
                        animateCell(square.radiusScale, 1f)
                        square.stroke.value = false
                    } else {
                        animateCell(square.overlayAlpha, 0.3f)
                        animateCell(square.normalAlpha, 0f)
                        animateCell(square.radiusScale, 1f)
                        square.stroke.value = false
                    }
                }
            }
        }
    }

    /**
     * Launches a coroutine to animate [animatable] to [value]: a negative [delay] uses the default
     * animation, zero snaps, and a positive value is the tween duration in milliseconds.
     */
    private fun animateCell(animatable: Animatable<Float, AnimationVector1D>, value: Float, delay: Int = -1) {
        // Animatable cancels a running animation when a new one starts, so repeated calls retarget
        // the cell instead of queueing.
        scope.launch {
            when {
                delay < 0 -> animatable.animateTo(value)
                delay == 0 -> animatable.snapTo(value)
                else -> animatable.animateTo(value, animationSpec = tween(durationMillis = delay))
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Selection animation
    // ---------------------------------------------------------------------------

    /** Snaps the selection to the nearest cell and highlights that cell's row and column. */
    private fun animateSelection(
        selected: Boolean = false,
        target: Offset = offset
    ) {
        // Snaps to a cell centre and fires onChange before the cell states are recomputed from the
        // snapped offset.
        updateFromOffset(snapToCell(target))
        val columnSelectionIndex = findNearestCell(offset.x, offset.y)
        val selectionRow = columnSelectionIndex.height
        val selectionColumn = columnSelectionIndex.width
        val centerRow = _rows.size / 2

        // When selected, cells snap; otherwise alphas tween over 600 ms and radii use the default animation.
        val cellDelay = if (selected) 0 else 600
        // The flag means "snap now": taps and layout use 0, and everything else animates.
        val radiusDelay = if (selected) 0 else -1
        _rows.forEachIndexed { rowIndex, rowSquares ->
            val centerColumn = rowSquares.size / 2
            rowSquares.forEachIndexed { colIndex, square ->
                when {
                    // The selected cell is enlarged to 3.2x and fully coloured.
                    rowIndex == selectionRow && colIndex == selectionColumn -> {
                        animateCell(square.overlayAlpha, 0.3f, cellDelay)
                        animateCell(square.normalAlpha, 1f, cellDelay)
                        animateCell(square.radiusScale, 3.2f, radiusDelay)
                        square.stroke.value = false
                    }
                    // Cells outside both the selected row and the selected column. Only the grid
                    // centre keeps its stroke.
                    rowIndex != selectionRow && colIndex != selectionColumn -> {
                        animateCell(square.overlayAlpha, 0.3f, cellDelay)
                        animateCell(square.normalAlpha, 0f, cellDelay)
                        animateCell(square.radiusScale, 1f, radiusDelay)
                        square.stroke.value = colIndex == centerColumn && rowIndex == centerRow
                    }
                    else -> {
                        animateCell(square.overlayAlpha, 0.3f, cellDelay)
                        animateCell(square.normalAlpha, 1f, cellDelay)
                        animateCell(square.radiusScale, 1f, radiusDelay)
                        square.stroke.value = false
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Nearest cell lookup & fraction conversions
    // ---------------------------------------------------------------------------

    /** Finds the nearest cell indices (column, row) for the given pixel [x] and [y] coordinates. */
    private fun findNearestCell(x: Float, y: Float): IntSize {
        if (_rows.isEmpty() || _rows[0].isEmpty()) return IntSize.Zero

        // Lower-bound search on row 0 for the first column whose x is at least the target, then
        // compared with the column before it. On an equal distance the higher index wins.
        val xIndex = run {
            var low = 0
            var high = _rows[0].lastIndex
            while (low < high) {
                val mid = (low + high) / 2
                if (_rows[0][mid].position.x < x) low = mid + 1
                else high = mid
            }

            if (low > 0 && abs(_rows[0][low - 1].position.x - x) < abs(_rows[0][low].position.x - x)) {
                low - 1
            } else {
                low
            }
        }
        // Same search down column 0 on y. Every row shares the same y values.
        val yIndex = run {
            var low = 0
            var high = _rows.lastIndex
            while (low < high) {
                val mid = (low + high) / 2
                if (_rows[mid][0].position.y < y) low = mid + 1
                else high = mid
            }

            if (low > 0 && abs(_rows[low - 1][0].position.y - y) < abs(_rows[low][0].position.y - y)) {
                low - 1
            } else {
                low
            }
        }

        return IntSize(xIndex.coerceIn(0, _rows[0].lastIndex), yIndex.coerceIn(0, _rows.size - 1))
    }

    /** Converts a fraction (0..1) to a pixel X coordinate within the grid. */
    fun fractionToX(fraction: Float): Float {
        if (_rows.isEmpty() || _rows.first().isEmpty()) return 0f
        val startX = _rows.first().first().position.x
        val endX = _rows.first().last().position.x
        // Example: startX 108, endX 708, fraction 0.5 gives 408.
        return startX + (endX - startX) * fraction
    }

    /** Converts a fraction (0..1) to a pixel Y coordinate within the grid. */
    fun fractionToY(fraction: Float): Float {
        if (_rows.isEmpty()) return 0f
        val startY = _rows.first().first().position.y
        val endY = _rows.last().first().position.y
        // Y is inverted, so fraction 1 is the top row and fraction 0 is the bottom row.
        return startY + (endY - startY) * (1f - fraction)
    }

    /** Converts a pixel X coordinate to a normalized fraction (0..1). */
    fun xToFraction(x: Float): Float {
        if (_rows.isEmpty() || _rows.first().isEmpty()) return 0f
        val startX = _rows.first().first().position.x
        val endX = _rows.first().last().position.x

        // Clamped first, so positions outside the grid map to 0 or 1.
        if (endX == startX) return 0f
        val clamped = x.coerceIn(startX, endX)
        return (clamped - startX) / (endX - startX)
    }

    /** Converts a pixel Y coordinate to a normalized fraction (0..1). */
    fun yToFraction(y: Float): Float {
        if (_rows.isEmpty() || _rows.first().isEmpty()) return 0f
        val startY = _rows.first().first().position.y
        val endY = _rows.last().first().position.y

        if (endY == startY) return 0f
        val clamped = y.coerceIn(startY, endY)
        // Example: startY 100, endY 500, y 200 gives 1 - 0.25 = 0.75.
        return 1f - (clamped - startY) / (endY - startY)
    }

    /** Snaps a pixel position to the nearest grid cell center and returns its [Offset]. */
    fun snapToCell(target: Offset): Offset {
        if (_rows.isEmpty() || _rows.first().isEmpty()) return target
        val cell = findNearestCell(target.x, target.y)
        val row = cell.height
        val col = cell.width
        if (_rows.size <= row || _rows.first().size <= col) return target
        return _rows[row][col].position
    }

    /** Updates fraction coordinates and offset from a target pixel [position], clamped to the grid bounds. */
    private fun updateFromOffset(position: Offset) {
        fractionX = xToFraction(position.x)
        fractionY = yToFraction(position.y)

        // The round trip through fractions keeps the offset inside the grid bounds.
        val x = fractionToX(fractionX)
        val y = fractionToY(fractionY)

        offset = Offset(x, y)
        // Runs on every update, including each drag step and each snap.
        onChange?.invoke(fractionX, fractionY)
    }

    // ---------------------------------------------------------------------------
    // Input event handling
    // ---------------------------------------------------------------------------

    /** Handles the start of a drag gesture at [position]. Ignored when [enabled] is `false`. */
    fun onDragStart(position: Offset) {
        if (!enabled) return
        dragging = true
        // Unlike onPressStart, this keeps the press timestamp, so tap detection measures from the
        // original press.
        updateFromOffset(position)
        updateCellColors()
    }

    /** Handles the end of a drag gesture. Ignored when [enabled] is `false`. */
    fun onDragEnd() {
        if (!enabled) return
        dragging = false
        // A press of at most 100 ms counts as a tap and snaps the selection;
        // longer drags animate into place.
        val pressDuration = Duration.between(decaySpec, Instant.now())
            .toMillis()
        val isTap = pressDuration <= 100L
        animateSelection(isTap)
    }

    /** Handles an arbitrary press at [position] (e.g., initial touch before drag). Ignored when [enabled] is `false`. */
    fun onPressStart(position: Offset) {
        if (!enabled) return
        dragging = true
        decaySpec = Instant.now()
        updateFromOffset(position)
        updateCellColors()
    }

    // ---------------------------------------------------------------------------
    // Grid layout
    // ---------------------------------------------------------------------------

    /** Lays out the grid cells for a canvas of the given [size]. */
    fun layoutGrid(size: IntSize) {
        if (size.width <= 0) return

        // The margin is 9 cells. For example, width 816 gives cellSize 10 and margin 90.
        val squaresMargin = 9f * (size.width / 102f * 1.25f)
        val availableWidth = size.width - 2f * squaresMargin
        val availableHeight = size.height - 2f * squaresMargin
        cellSize = (size.width / 102f * 1.25f)

        val squaresOffset = cellSize * 6

        // Count forced odd so a centre row and column exist. Width 816: (636 - 20) / 60 + 1 =
        // 11.27, which gives 11 columns.
        var numXSquares = ((availableWidth - cellSize * 2f) / squaresOffset + 1).toInt()
        if (numXSquares % 2 == 0) numXSquares--
        numXSquares = max(numXSquares, 1)

        var numYSquares = ((availableHeight - cellSize * 2f) / squaresOffset + 1).toInt()
        if (numYSquares % 2 == 0) numYSquares--
        numYSquares = max(numYSquares, 1)

        val usedWidth = (numXSquares - 1) * squaresOffset
        val usedHeight = (numYSquares - 1) * squaresOffset
        // Centres the cells. Width 816: usedWidth 600, so startX = 90 + 18 = 108.
        val startX = squaresMargin + ((availableWidth - usedWidth) / 2f)
        val startY = squaresMargin + ((availableHeight - usedHeight) / 2f)

        val rowsList = mutableListOf<List<IosPalettePoint>>()
        for (i in 0 until numYSquares) {
            val squares = mutableListOf<IosPalettePoint>()
            rowsList.add(squares)
            val y = startY + i * squaresOffset
            for (j in 0 until numXSquares) {
                val x = startX + j * squaresOffset
                squares.add(IosPalettePoint(Offset(x, y)))
            }
        }

        _rows.clear()
        _rows.addAll(rowsList)

        // Rebuilt from the stored fractions, so the selection keeps its relative spot across
        // resizes.
        val x = fractionToX(fractionX)
        val y = fractionToY(fractionY)

        offset = Offset(x, y)
        animateSelection(true)
    }

    /** Moves the selection to a specific fraction coordinate (0..1 in both axes). */
    fun moveTo(x: Float, y: Float, animated: Boolean = false) {
        // Ignored during a gesture so external updates do not fight the user's drag.
        if (dragging) return

        // Stored before the empty check so a later layoutGrid places the selection here.
        fractionX = x
        fractionY = y

        if (_rows.isEmpty()) return

        val x1 = fractionToX(x)
        val y1 = fractionToY(y)
        val target = Offset(x1, y1)
        if (target != offset) {
            animateSelection(!animated, target)
        }
    }
}
