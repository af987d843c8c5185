/*
 * Draws a curve editor with a grid, one curve for each of four channels, and markers for the
 * selected channel's points. Whenever curve changes, a LaunchedEffect sorts each channel's points
 * by x and scales them to integers in 0..255. It then solves for natural cubic spline second
 * derivatives and stores both results in states that drawCurves reads. Drawing maps the integers
 * back into the canvas with y flipped and turns each spline segment into a cubic Bezier.
 * CurveDragHandler handles touches, shares dragIdx with the drawing, and reports edits through
 * updateCurve.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

fun setTangents(state: MutableState<List<List<Double>>>, list: List<List<Double>>) {
    setTangentsValue(state, list)
}

/**
 * Replaces the selected channel's points with list and passes the resulting curve to the newest
 * change callback.
 */
fun onCurveEdited(
    state: State<(CurvesEntity) -> Unit>,
    state1: State<CurvesEntity>,
    state2: State<Int>,
    list: List<CurvesEntity.Point>
) {
    updateCurve(state, state1, state2, list)
}

fun getSplineTangents(list: List<IntOffset>): List<Double> {
    return computeSplineTangents(list)
}

/**
 * Indices 1 to 3 get their own colour, while 0 and any other index share the fallback. Unselected
 * curves keep the same colour at 40% alpha.
 */
fun curveColor(index: Int, selected: Boolean = true): Color {
    val color = when (index) {
        1 -> Color(0xFFFF7B7B)
        2 -> Color(0xFF9EEC9C)
        3 -> Color(0xFF8FBDFF)
        else -> Color(0xFFEAC2D0)
    }
    if (selected) {
        return color
    }
    return color.copy(alpha = 0.4f)
}

// Second derivatives of a natural cubic spline through the points, from its tridiagonal system.
fun computeSplineTangents(list: List<IntOffset>): List<Double> {
    val size = list.size
    // Fewer than two points throws IllegalArgumentException. Curves calls this for every channel.
    require(size > 1)
    // Each row holds tridiagonal coefficients as [below, diagonal, above], with rhs as the right
    // side.
    val matrix = Array(size) { DoubleArray(3) }
    val rhs = DoubleArray(size)
    val firstRow = matrix[0]
    // Identity rows with a zero right side at both ends fix the end second derivatives at 0, which
    // is the natural boundary.
    firstRow[1] = 1.0
    firstRow[0] = 0.0
    firstRow[2] = 0.0
    val last = size - 1
    for (index in 1 until last) {
        val prev = list[index - 1]
        val cur = list[index]
        val next = list[index + 1]
        // Interior row i reads (x[i]-x[i-1])/6, (x[i+1]-x[i-1])/3, (x[i+1]-x[i])/6. The points
        // must have increasing x. Equal x values would divide by zero here, so such a row becomes
        // an identity row instead. Truncation to 0..255 can make two nearby x values equal.
        if (cur.x == prev.x || next.x == cur.x) {
            matrix[index][1] = 1.0
            continue
        }
        matrix[index][0] = (cur.x - prev.x) / 6.0
        matrix[index][1] = (next.x - prev.x) / 3.0
        matrix[index][2] = (next.x - cur.x) / 6.0
        // For example, (0,0),(128,128),(255,255) gives slopes 1 and 1, so rhs is 0 and every
        // result is 0, which is a straight line.
        rhs[index] = (next.y - cur.y).toDouble() / (next.x - cur.x) -
            (cur.y - prev.y).toDouble() / (cur.x - prev.x)
    }
    rhs[0] = 0.0
    rhs[last] = 0.0
    val lastRow = matrix[last]
    lastRow[1] = 1.0
    lastRow[0] = 0.0
    lastRow[2] = 0.0
    // forward elimination
    for (index in 1 until size) {
        val row = matrix[index]
        val prevRow = matrix[index - 1]
        // Subtracting a multiple of the row above zeroes the below-diagonal entry. Row 0's above
        // entry and rhs are both 0, so row 1 only loses its below entry.
        val factor = row[0] / prevRow[1]
        row[1] -= prevRow[2] * factor
        row[0] = 0.0
        rhs[index] -= factor * rhs[index - 1]
    }
    // backward elimination
    for (index in size - 2 downTo 0) {
        val row = matrix[index]
        val nextRow = matrix[index + 1]
        // The forward pass already zeroed nextRow[0], so the diagonal keeps its value and only the
        // above entry and rhs change.
        val factor = row[2] / nextRow[1]
        row[1] -= nextRow[0] * factor
        row[2] = 0.0
        rhs[index] -= factor * rhs[index + 1]
    }
    val result = ArrayList<Double>()
    for (index in 0 until size) {
        // Only the diagonal remains. It is 1 for identity rows and positive for interior rows with
        // increasing x.
        result.add(rhs[index] / matrix[index][1])
    }
    return result
}

/**
 * Channel indices follow the list order in the LaunchedEffect. selectedIndex is compared with them
 * and also passed to curve.points.
 */
@Composable
fun Curves(
    curve: CurvesEntity,
    onPointsChange: (CurvesEntity) -> Unit,
    onReset: () -> Unit,
    selectedIndex: Int,
    initialDragIndex: Int,
    onSelectionChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both states start empty, so no curve is drawn until the effect has run.
    val points = remember { mutableStateOf(emptyList<List<IntOffset>>()) }
    val tangents = remember { mutableStateOf(emptyList<List<Double>>()) }

    // Sorting works on a copy, and the entity's lists keep the order that drag indices refer to.
    LaunchedEffect(curve) {
        val pointLists = ArrayList<List<IntOffset>>()
        val tangentLists = ArrayList<List<Double>>()
        for (channel in
        listOf(curve.rgbPoints, curve.redPoints, curve.greenPoints, curve.bluePoints)) {
            val intOffsets =
                channel
                    .sortedWith(ControlPointXComparator())
                    .map { offset ->
                        IntOffset(
                            (offset.x * 255).toInt(),
                            (offset.y * 255).toInt()
                        )
                    }
            val spline = getSplineTangents(intOffsets)
            pointLists.add(intOffsets)
            tangentLists.add(spline)
        }
        // Both lists hold the channels in the same order, so one index addresses matching points
        // and tangents.
        setPointsValue(points, pointLists)
        setTangents(tangents, tangentLists)
    }

    val path = remember { Path() }
    val imageBitmap = ImageBitmap.imageResource(R.drawable.ic_curves_point)
    // Half the bitmap width serves as the canvas padding and as the base of the handler's hit
    // radius.
    val radiusDp = LocalDensity.current.run { (imageBitmap.width / 2F).toDp() }

    // These State objects persist across recompositions, so the handler and draw code always read
    // the newest values.
    val curveState = rememberUpdatedState(curve)
    val selectedIndexState = rememberUpdatedState(selectedIndex)

    val channelPoints = remember {
        // Recomputed only when the curve or selection changes. These unsorted points are what the
        // handler indexes and the markers draw.
        derivedStateOf {
            getChannelPoints(curveState, selectedIndexState)
        }
    }

    // Reset to initialDragIndex when that argument changes. Otherwise it keeps whatever the
    // handler set.
    val dragIdx = remember(initialDragIndex) { mutableIntStateOf(initialDragIndex) }

    val onPointsChange = rememberUpdatedState(onPointsChange)
    val onSelectionChange = rememberUpdatedState(onSelectionChange)
    val onReset = rememberUpdatedState(onReset)
    // The State holders are themselves remembered, so in practice only a changed radius or dragIdx
    // object rebuilds the handler.
    val gestureController =
        remember(
            radiusDp,
            onPointsChange,
            curveState,
            selectedIndexState,
            onSelectionChange,
            dragIdx,
            onReset
        ) {
            CurveDragHandler(
                radiusDp,
                channelPoints,
                onPointsChange,
                curveState,
                selectedIndexState,
                onSelectionChange,
                dragIdx,
                onReset
            )
        }

    Canvas(
        modifier
            .height(run {
                // Padding removes the radius from every side, which leaves a drawing area 165dp
                // tall where edge markers still fit.
                radiusDp * 2 + 165.dp
            })
            .pointerInput(Unit, gestureController)
            .padding(radiusDp)
    ) {
        drawCurves(
            points,
            path,
            selectedIndexState,
            curveState,
            tangents,
            channelPoints,
            imageBitmap,
            dragIdx
        )
    }
}

private fun getPoints(state: MutableState<List<List<IntOffset>>>): List<List<IntOffset>> {
    return state.value
}

private fun getSelectedIndex(state: State<Int>): Int {
    return state.value
}

private fun getChannelPoints(
    state: State<CurvesEntity>,
    state1: State<Int>
): List<CurvesEntity.Point> {
    return state.value.points(state1.value)
}

private fun getCurrentPoints(state: State<List<CurvesEntity.Point>>): List<CurvesEntity.Point> {
    return state.value
}

private fun getDraggedIndex(state: MutableIntState): Int {
    return state.intValue
}

internal fun setDraggedIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}

private fun getOnPointsChange(state: State<(CurvesEntity) -> Unit>): (CurvesEntity) -> Unit {
    return state.value
}

private fun getOnSelectionChange(state: State<(Int) -> Unit>): (Int) -> Unit {
    return state.value
}

private fun getOnReset(state: State<() -> Unit>): () -> Unit {
    return state.value
}

private fun setPoints(
    state: MutableState<List<List<IntOffset>>>,
    list: List<List<IntOffset>>
) {
    state.value = list
}

private fun DrawScope.drawCurves(
    points: MutableState<List<List<IntOffset>>>,
    path: Path,
    selectedIndexState: State<Int>,
    curveState: State<CurvesEntity>,
    tangents: MutableState<List<List<Double>>>,
    channelPoints: State<List<CurvesEntity.Point>>,
    imageBitmap: ImageBitmap,
    dragIdx: MutableIntState
) {
    val width = size.width
    val height = size.height
    val color = Color(0xFFE9C3D0).copy(alpha = 0.5f)
    val width1Dot5Px = 1.5.dp.toPx()
    val size7Px = 7.dp.toPx()
    val width0Dot7Px = 0.7.dp.toPx()
    // Five lines at 0, 1/4, 1/2, 3/4 and 1 of the width, with the same spacing across the height
    // below.
    for (index in 0..4) {
        drawLine(
            color,
            start = Offset(width / 4f * index, 0f),
            end = Offset(width / 4f * index, height),
            strokeWidth = width1Dot5Px
        )
    }
    for (index in 0..4) {
        drawLine(
            color,
            start = Offset(0f, height / 4f * index),
            end = Offset(width, height / 4f * index),
            strokeWidth = width1Dot5Px
        )
    }
    // draw curves
    clipRect(0f, 0f, width, height, ClipOp.Intersect) {
        for (channelIndex in getPoints(points).indices) {
            // With channel 0 selected, every channel is drawn except other channels whose points
            // equal the defaults. Any other selection draws only that channel.
            if (getSelectedIndex(selectedIndexState) == 0 ||
                channelIndex == getSelectedIndex(selectedIndexState)
            ) {
                if (getSelectedIndex(selectedIndexState) == 0 &&
                    channelIndex != 0 &&
                    getCurve(curveState).points(channelIndex) == CurvesEntity.defaultPoints()
                ) {
                    continue
                }
                // getOrNull skips channels until the effect has filled both lists.
                val pointOffsets = getPoints(points).getOrNull(channelIndex) ?: continue
                val xDerivatives = getTangents(tangents).getOrNull(channelIndex) ?: continue
                path.rewind()
                path.moveTo(
                    pointOffsets.first().x / 255f * width,
                    height - pointOffsets.first().y / 255f * height
                )
                // Three or more points use spline segments, and exactly two points draw a straight
                // line.
                if (pointOffsets.size > 2) {
                    for (index in 0 until pointOffsets.size - 1) {
                        val x1 = pointOffsets[index].x
                        val y1 = pointOffsets[index].y
                        val x2 = pointOffsets[index + 1].x
                        val y2 = pointOffsets[index + 1].y

                        val dx = (x2 - x1).toDouble()
                        // Equal integer x values would divide by zero, so that segment becomes a
                        // vertical line.
                        if (dx == 0.0) {
                            path.lineTo(x2 / 255f * width, height - y2 / 255f * height)
                            continue
                        }
                        val dy = y2 - y1
                        val sixthDx = dx / 6.0

                        // From second derivatives M1 and M2, aCoeff is the left-end slope, dy/dx -
                        // (2M1+M2)dx/6, and cCoeff is the right-end slope, dy/dx + (M1+2M2)dx/6.
                        val aCoeff = dy / dx - (xDerivatives[index] * 2.0 + xDerivatives[index + 1]) * sixthDx
                        val cCoeff = (y2 - y1) / dx + sixthDx * (xDerivatives[index] + 2.0 * xDerivatives[index + 1])

                        // Bezier control points sit a third of the way in along each end slope:
                        // (x1+dx/3, y1+s1*dx/3) and (x2-dx/3, y2-s2*dx/3). They are scaled from
                        // 0..255 with y flipped.
                        path.cubicTo(
                            (x1 * 2 + x2) / 3f / 255f * width,
                            height - (y1 + aCoeff * dx / 3.0).toFloat() / 255f * height,
                            (x1 + x2 * 2) / 3f / 255f * width,
                            height - (y2 - dx * cCoeff / 3.0).toFloat() / 255f * height,
                            x2 / 255f * width,
                            height - y2 / 255f * height
                        )
                    }
                } else if (pointOffsets.size == 2) {
                    path.lineTo(
                        pointOffsets[1].x / 255f * width,
                        height - pointOffsets[1].y / 255f * height
                    )
                }
                // The selected channel gets full colour and the thicker stroke, while the others
                // are faded and thin.
                val isSelectedPoint = channelIndex == getSelectedIndex(selectedIndexState)
                drawPath(
                    path,
                    curveColor(channelIndex, isSelectedPoint),
                    style = Stroke(if (isSelectedPoint) width1Dot5Px else width0Dot7Px)
                )
            }
        }
    }
    // draw balls
    for ((index, point) in getCurrentPoints(channelPoints).withIndex()) {
        // The point at dragIdx is drawn as a filled 7dp circle with a white ring. Other points
        // draw the bitmap centred on the point.
        if (index == getDraggedIndex(dragIdx)) {
            val offset =
                Offset(
                    point.x * width,
                    height * (1f - point.y)
                )
            drawCircle(
                curveColor(getSelectedIndex(selectedIndexState)),
                size7Px,
                offset
            )
            // Subtracting half the stroke keeps the ring inside the filled circle's edge.
            drawCircle(Color.White, size7Px - width1Dot5Px / 2f, offset, style = Stroke(width1Dot5Px))
        } else {
            val offset = Offset(
                width * point.x - imageBitmap.width / 2f,
                height * (1f - point.y) - imageBitmap.height / 2f
            )
            drawImage(
                imageBitmap,
                offset
            )
        }
    }
}

private fun getTangents(tangents: MutableState<List<List<Double>>>): List<List<Double>> {
    return tangents.value
}

private fun setTangentsValue(
    state: MutableState<List<List<Double>>>,
    list: List<List<Double>>
) {
    state.value = list
}

private fun getCurve(state: State<CurvesEntity>): CurvesEntity {
    return state.value
}

/**
 * This builds a new curve for the callback and leaves curveState unchanged until Curves receives a
 * new value.
 */
private fun updateCurve(
    state: State<(CurvesEntity) -> Unit>,
    state1: State<CurvesEntity>,
    state2: State<Int>,
    list: List<CurvesEntity.Point>
) {
    getOnPointsChange(state).invoke(
        getCurve(state1).updatePoints(getSelectedIndex(state2)) {
            keepPoints(
                list,
                it
            )
        }
    )
}

/**
 * Ignores the current points, so the selected channel is replaced wholesale.
 */
private fun keepPoints(
    list: List<CurvesEntity.Point>,
    current: List<CurvesEntity.Point>
): List<CurvesEntity.Point> {
    return list
}

/**
 * These internal wrappers give CurveDragHandler access to the private state accessors.
 */
internal fun getPointList(state: State<List<CurvesEntity.Point>>): List<CurvesEntity.Point> {
    return getCurrentPoints(state)
}

internal fun getDragIndex(state: MutableIntState): Int {
    return getDraggedIndex(state)
}

internal fun setDragIndex(state: MutableIntState, i: Int) {
    setDraggedIndex(state, i)
}

internal fun getOnSelectionChangeCallback(state: State<(Int) -> Unit>): (Int) -> Unit {
    return getOnSelectionChange(state)
}

internal fun getOnResetCallback(state: State<() -> Unit>): () -> Unit {
    return getOnReset(state)
}

private fun setPointsValue(
    state: MutableState<List<List<IntOffset>>>,
    list: List<List<IntOffset>>
) {
    setPoints(state, list)
}
