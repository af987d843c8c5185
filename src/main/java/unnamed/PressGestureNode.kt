/*
 * A Compose pointer-input node that turns taps, presses, long presses and double taps into
 * callbacks carrying a touch TapEvent, and runs zoom gestures under a GestureTransformState mutex.
 * A zoom-event coroutine and detectTapAndPress run side by side inside one pointer handler, linked
 * by an unlimited channel. update swaps in new callbacks, and restarts the handler only when a
 * change alters which callbacks the detector was built with.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PressGestureNode(
    var onLongPress: () -> Unit,
    var onPress: ((TapEvent) -> Unit)?,
    var onTap: ((TapEvent) -> Unit)?,
    var onDoubleTap: ((TapEvent) -> Unit)?,
    var onCancel: () -> Unit,
    var mutatorMutex: GestureTransformState,
    var enabled: Boolean
) : DelegatingNode() {
    /**
     * Unlimited capacity means trySend from the gesture callback never fails for lack of room, so
     * no zoom event is dropped while the loop below is busy.
     */
    private val mutatorCancelChannel = Channel<ZoomEvent?>(Channel.UNLIMITED)
    private val pointerInputNode = delegate(
        SuspendingPointerInputModifierNode(
            PointerInputEventHandler {
                // Ties the zoom loop to the handler's lifetime, so resetting or detaching the node
                // cancels it along with gesture detection.
                coroutineScope {
                    // Runs at once up to its first receive, so the loop is already waiting before
                    // detectTapAndPress starts delivering events.
                    launch(
                        start = CoroutineStart.UNDISPATCHED
                    ) {
                        while (isActive) {
                            var cancelEvent: ZoomEvent? = mutatorCancelChannel.receive()

                            try {
                                // Each run of consecutive Zooming events is handled as one
                                // transform at UserInput priority, so the mutex is taken once per
                                // gesture rather than per event.
                                mutatorMutex.transform(MutatePriority.UserInput) {
                                    while (true) {
                                        var event = cancelEvent
                                        // The first non-Zooming event ends the transform and is
                                        // kept in cancelEvent for the check below.
                                        if (event !is ZoomEvent.Zooming) {
                                            break
                                        }
                                        sendZoom(
                                            delta = event.zoomDelta,
                                            centroid = event.centroid
                                        )
                                        cancelEvent = mutatorCancelChannel.receive()
                                    }
                                }
                            } catch (e: CancellationException) {
                                // A cancelled transform, for example one preempted by another
                                // mutation, skips the QuickZoomStopped check and waits for the
                                // next event.
                                continue
                            }
                            try {
                                // The property is read at this point, so an onCancel set by update
                                // takes effect without a reset.
                                if (cancelEvent is ZoomEvent.QuickZoomStopped) {
                                    this@PressGestureNode.onCancel.invoke()
                                }
                            } catch (e: CancellationException) {
                            }
                        }
                    }

                    // Each wrapper reads the node's current callback when it fires, but whether a
                    // wrapper exists at all is fixed when the handler starts.
                    detectTapAndPress(
                        onLongPress = { onLongPress() },
                        onPress = if (this@PressGestureNode.onPress != null) {
                            { offset: Offset ->
                                onPress?.invoke(
                                    TapEvent(offset, pointerKindOf(PointerKind.TOUCH))
                                )
                            }
                        } else {
                            null
                        },
                        onTap = if (this@PressGestureNode.onTap != null) {
                            { offset: Offset ->
                                onTap?.invoke(
                                    TapEvent(offset, pointerKindOf(PointerKind.TOUCH))
                                )
                            }
                        } else {
                            null
                        },
                        onDoubleTap = if (this@PressGestureNode.onDoubleTap != null) {
                            { offset: Offset ->
                                onDoubleTap?.invoke(
                                    TapEvent(offset, pointerKindOf(PointerKind.TOUCH))
                                )
                            }
                        } else {
                            null
                        },
                        onCancel = if (enabled) {
                            { event: ZoomEvent ->
                                mutatorCancelChannel.trySend(element = event)
                            }
                        } else {
                            // When disabled the detector gets no cancel callback, so nothing
                            // reaches the channel and the zoom loop stays suspended in receive.
                            null
                        }
                    )
                }
            }
        )
    )

    /**
     * Stores new callbacks, and restarts pointer input only when the detector's setup would
     * differ.
     */
    fun update(
        onLongPress: () -> Unit,
        onPress: ((TapEvent) -> Unit)?,
        onTap: ((TapEvent) -> Unit)?,
        onDoubleTap: ((TapEvent) -> Unit)?,
        onCancel: () -> Unit,
        mutatorMutex: GestureTransformState,
        enabled: Boolean
    ) {
        // Computed before the fields are overwritten, because it compares old against new. A
        // callback going from null to non-null (or back), a change to enabled, or a different
        // mutex sets the flag.
        val shouldResetPointerInput = (this.onPress == null) != (onPress == null)
                || (this.onTap == null) != (onTap == null)
                || (this.onDoubleTap == null) != (onDoubleTap == null)
                || this.enabled != enabled || this.mutatorMutex != mutatorMutex
        // These are read when called, so swapping non-null lambdas needs no restart.
        this.onLongPress = onLongPress
        this.onPress = onPress
        this.onTap = onTap
        this.onDoubleTap = onDoubleTap
        this.enabled = enabled
        this.onCancel = onCancel


        if (shouldResetPointerInput) {
            // A changed mutex always sets the flag, so the new one is stored whenever it differs.
            this.mutatorMutex = mutatorMutex
            pointerInputNode.resetPointerInputHandler()
        }
    }
}
