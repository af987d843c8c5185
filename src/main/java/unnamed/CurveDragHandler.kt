/*
 * Turns drag gestures on the curve canvas into edits of the selected channel's control points.
 * invoke runs detectDragGestures. A drag start either picks the first point near the touch or
 * appends a new point there, and stores its index in the shared dragIndex state. Each drag move
 * shifts that point and reports the edited curve through onCurveEdited. Drag end calls onReset.
 * Data and callbacks arrive as State holders, so every event reads their current values rather
 * than those from when the handler was built.
 */
package unnamed

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

/**
 * Pointer positions here include the radius padding that Curves applies after pointerInput, so
 * both gesture functions subtract the radius before mapping into the 0..1 point space.
 */
internal class CurveDragHandler(
    private val radius: Dp,
    private val channelPoints: State<List<CurvesEntity.Point>>,
    private val onPointsChange: State<(CurvesEntity) -> Unit>,
    private val curve: State<CurvesEntity>,
    private val selectedIndex: State<Int>,
    private val onSelectionChange: State<(Int) -> Unit>,
    private val dragIndex: MutableIntState,
    private val onReset: State<() -> Unit>
) : PointerInputEventHandler {
    private companion object {
        /**
         * Passed as shouldAwaitTouchSlop, so detectDragGestures calls the start callback without
         * first waiting for touch slop.
         */
        fun awaitsTouchSlop(): Boolean = false

        fun onDragEnded(
            onReset: State<() -> Unit>,
            change: PointerInputChange
        ) {
            // The change is unused and dragIndex is left unchanged here.
            getOnResetCallback(onReset).invoke()
        }

        /**
         * Used for drag cancel, so a cancelled drag does not call onReset.
         */
        fun noOp() {}
        
        fun movePoint(
            scope: PointerInputScope,
            radius: Dp,
            channel: State<List<CurvesEntity.Point>>,
            draggedIndex: MutableIntState,
            onPointsChange: State<(CurvesEntity) -> Unit>,
            curve: State<CurvesEntity>,
            selectedIndex: State<Int>,
            change: PointerInputChange,
            dragAmount: Offset
        ) {
            val pointsSize = getPointList(channel).size
            val currentIndex = getDragIndex(draggedIndex)
            // An index of -1, or one past the end of the current list, makes the move do nothing.
            if (currentIndex < 0 || currentIndex >= pointsSize) return
            
            val draggedPoint = getPointList(channel)[getDragIndex(draggedIndex)]
            
            val radiusPx = with(scope) { radius.toPx() }
            val doubleRadius = radiusPx * 2
            // The drawable area is the canvas minus the padding on each side. For example, radius
            // 10px on a 300x200 canvas gives 280x180.
            val width = scope.size.width - doubleRadius
            val height = scope.size.height - doubleRadius
            
            val newPoints = getPointList(channel).mapIndexed { index, point ->
                if (index == getDragIndex(draggedIndex)) {
                    // Pixels become a 0..1 step, so 28px right on a 280px width adds 0.1. y
                    // subtracts because screen y grows downwards while point y grows upwards. Both
                    // results are clamped to 0..1.
                    val nextX = (draggedPoint.x + dragAmount.x / width)
                        .coerceIn(0F, 1F)
                    val nextY = (draggedPoint.y - dragAmount.y / height)
                        .coerceIn(0F, 1F)
                    draggedPoint.withPosition(nextX, nextY)
                } else {
                    point
                }
            }
            // Only the dragged entry differs, and the list is not re-sorted, so stored indices
            // stay valid.
            onCurveEdited(onPointsChange, curve, selectedIndex, newPoints)
        }
        
        fun selectNearestPoint(
            scope: PointerInputScope,
            radius: Dp,
            channel: State<List<CurvesEntity.Point>>,
            onPointsChange: State<(CurvesEntity) -> Unit>,
            curve: State<CurvesEntity>,
            selectedIndex: State<Int>,
            onSelectionChange: State<(Int) -> Unit>,
            draggedIndex: MutableIntState,
            down: PointerInputChange,
            slopTriggerChange: PointerInputChange,
            overSlopOffset: Offset
        ) {
            val pos = slopTriggerChange.position
            
            with(scope) {
                (radius.toPx()).let { radiusPx ->
                    val adjustX = pos.x - radiusPx
                    val adjustY = pos.y - radiusPx
                    val width = scope.size.width - radiusPx * 2
                    val height = scope.size.height - radiusPx * 2
                    val currentOffset = Offset(adjustX, adjustY)
                    
                    val selectedIdx =
                        getPointList(channel).indexOfFirst { point ->
                            val pointOffset = Offset(point.x * width, height - point.y * height)
                            val delta = pointOffset - currentOffset
                            delta.getDistance() <= radius.toPx() * 2
                        }
                    
                    // On a miss, the touch becomes a new point appended to the list: (140,90) on
                    // 280x180 gives (0.5, 0.5).
                    if (selectedIdx == -1) {
                        val newX = (adjustX / width).coerceIn(0F, 1F)
                        val newY = (1F - adjustY / height).coerceIn(0F, 1F)
                        val newPoint = CurvesEntity.Point(newX, newY)
                        val currentPoints = getPointList(channel)
                        onCurveEdited(onPointsChange, curve, selectedIndex, currentPoints + newPoint)
                        // The size is read after the edit callback. While channel still holds the
                        // pre-edit list, that size is the index of the appended point.
                        getOnSelectionChangeCallback(onSelectionChange).invoke(getPointList(channel).size)
                        setDragIndex(draggedIndex, getPointList(channel).size)
                    } else {
                        getOnSelectionChangeCallback(onSelectionChange).invoke(selectedIdx)
                        setDragIndex(draggedIndex, selectedIdx)
                    }
                }
            }
        }
    }

    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDragStart = { down: PointerInputChange, slopTriggerChange: PointerInputChange, overSlopOffset: Offset ->
                selectNearestPoint(
                    this@invoke,
                    radius,
                    channelPoints,
                    onPointsChange,
                    curve,
                    selectedIndex,
                    onSelectionChange,
                    dragIndex,
                    down,
                    slopTriggerChange,
                    overSlopOffset
                )
            },
            onDragEnd = { change: PointerInputChange ->
                onDragEnded(onReset, change)
            },
            onDragCancel = { noOp() },
            shouldAwaitTouchSlop = { awaitsTouchSlop() },
            orientationLock = null,
            onDrag = { change: PointerInputChange, dragAmount: Offset ->
                movePoint(
                    this@invoke,
                    radius,
                    channelPoints,
                    dragIndex,
                    onPointsChange,
                    curve,
                    selectedIndex,
                    change,
                    dragAmount
                )
            }
        )
    }
}
