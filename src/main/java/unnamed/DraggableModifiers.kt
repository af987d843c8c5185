/*
 * Builds the drag and zoom modifier chain for a ZoomController. draggableModifier enables every
 * gesture in ZoomGestureSet.all and forwards to pointerDraggable. pointerDraggable turns Offset
 * callbacks into pointer-change callbacks by mapping each change into local coordinates through
 * controller.transformState. applyDragModifier then checks the gesture set and the controller
 * type, and chains clipping, viewport-size tracking, the ZoomableElement, optional focus and an
 * optional transform spec. Each failed check calls CoroutineErrors.error and then returns null.
 * The two haptic helpers pick GestureEnd for NoLimits overzoom and Reject for any other effect.
 */
package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize

fun hapticFeedbackFor(effect: OverzoomEffect): HapticFeedbackType =
    hapticTypeFor(effect)

/**
 * Only OverzoomEffect.NoLimits maps to GestureEnd, and every other effect maps to Reject.
 */
fun hapticTypeFor(effect: OverzoomEffect): HapticFeedbackType =
    if (effect == OverzoomEffect.NoLimits) {
        HapticFeedbackType.GestureEnd
    } else {
        HapticFeedbackType.Reject
    }

/**
 * The result is nullable because applyDragModifier returns null for a rejected gesture set or for
 * a controller that is not a SizedZoomController, so callers must handle null instead of expecting
 * the receiver back.
 */
internal fun Modifier.draggableModifier(
    zoomable: ZoomController,
    onDragStart: ((Offset) -> Unit)? = null,
    onDragStop: ((Offset) -> Unit)? = null,
    isEnabled: Boolean = true,
    modifierParams: ModifierParams? = ModifierParams.create(),
    progressInteractionSource: MutableInteractionSource? = null,
): Modifier? =
    pointerDraggable(
        controller = zoomable,
        gestures = ZoomGestureSet.all,
        onDragStart = onDragStart,
        onDragStop = onDragStop,
        modifierParams = modifierParams,
        isEnabled = isEnabled,
        progressInteractionSource = progressInteractionSource,
    )

fun Modifier.pointerDraggable(
    controller: ZoomController,
    gestures: Int,
    onDragStart: ((Offset) -> Unit)?,
    onDragStop: ((Offset) -> Unit)?,
    modifierParams: ModifierParams?,
    isEnabled: Boolean,
    progressInteractionSource: MutableInteractionSource?,
): Modifier? =
    let {
        // When a callback is given, it is wrapped to take the pointer change, convert it to a
        // local Offset with the default marker and pass that Offset on, ignoring the
        // GeometryProvider argument. A null callback stays null.
        val onStartOffset =
            onDragStart?.let { start ->
                { _: GeometryProvider, i: PointerInputChange2 ->
                    start(
                        controller.transformState.localOffset(
                            point = i,
                            marker = GestureUtils.defaultPointer(DefaultMarker.Default),
                        ),
                    )
                }
            }

        // Maps the end of a drag in the same way as the start.
        val onEndOffset =
            onDragStop?.let { end ->
                { _: GeometryProvider, i: PointerInputChange2 ->
                    end(
                        controller.transformState.localOffset(
                            point = i,
                            marker = GestureUtils.defaultPointer(DefaultMarker.Default),
                        ),
                    )
                }
            }

        applyDragModifier(
            controller = controller,
            gestures = gestures,
            onDragStart = onStartOffset,
            onDragStop = onEndOffset,
            modifierParams = modifierParams,
            isEnabled = isEnabled,
            progressInteractionSource = progressInteractionSource,
        )
    }

fun Modifier.applyDragModifier(
    controller: ZoomController,
    gestures: Int,
    onDragStart: ((GeometryProvider, PointerInputChange2) -> Unit)?,
    onDragStop: ((GeometryProvider, PointerInputChange2) -> Unit)?,
    modifierParams: ModifierParams?,
    isEnabled: Boolean,
    progressInteractionSource: MutableInteractionSource?,
): Modifier? {
    // A pinch-only set, with pinch zoom and no scroll zoom, accepts no drag callbacks. For
    // example, passing onDragStart with such a set fails the check and returns null.
    if (ZoomGestureSet.hasPinchZoom(gestures) && !ZoomGestureSet.hasScrollZoom(gestures)) {
        if (onDragStart != null) {
            CoroutineErrors.error("Check failed.")
            return null
        }
        if (onDragStop != null) {
            CoroutineErrors.error("Check failed.")
            return null
        }
    }

    // ZoomableElement takes a SizedZoomController, and setViewportSize is called on the smart-cast
    // controller, so any other controller type is rejected.
    if (controller is SizedZoomController) {
        val element =
            ZoomableElement(
                sizedZoomable = controller,
                gestures = gestures,
                onDragStart = onDragStart,
                onDragStop = onDragStop,
                modifierParams = modifierParams,
                progressInteractionSource = progressInteractionSource,
            )

        // isEnabled also decides whether the content is clipped to its bounds
        var result =
            (if (isEnabled) this.then(Modifier.clipToBounds()) else this)
                .onSizeChanged { size ->
                    controller.setViewportSize(size.toSize())
                }.then(element)

        // Focus support is added after the zoomable element, pairing ZoomFocusElement with
        // focusable() so the node can take focus.
        if (controller.focusConfig.isFocusable) {
            result =
                result.then(
                    Modifier.then(ZoomFocusElement(controller, controller.focusConfig)).focusable(),
                )
        }

        // The spec modifier is attached only while the controller reports that it is transforming.
        // The lambda reads controller.transformSpec when it is invoked, not when the chain is
        // built.
        return if (controller.isTransforming) {
            result
                .then(
                    Modifier.spec { controller.transformSpec },
                )
        } else {
            result
        }
    } else {
        CoroutineErrors.error("Check failed.")
        return null
    }
}
